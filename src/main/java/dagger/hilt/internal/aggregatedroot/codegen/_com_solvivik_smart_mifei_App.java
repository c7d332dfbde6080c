package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedRoot(
    root = "com.solvivik.smart.mifei.App",
    rootPackage = "com.solvivik.smart.mifei",
    originatingRoot = "com.solvivik.smart.mifei.App",
    originatingRootPackage = "com.solvivik.smart.mifei",
    rootAnnotation = HiltAndroidApp.class,
    rootSimpleNames = "App",
    originatingRootSimpleNames = "App"
)
public class _com_solvivik_smart_mifei_App {
}
