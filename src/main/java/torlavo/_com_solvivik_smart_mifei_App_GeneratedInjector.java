package torlavo;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * A generated component for use in other Hilt processors.
 */
@AggregatedDeps(components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.solvivik.smart.mifei.App_GeneratedInjector")
public class _com_solvivik_smart_mifei_App_GeneratedInjector {
}
