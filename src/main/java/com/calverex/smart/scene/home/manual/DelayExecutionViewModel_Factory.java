/*
 * Builds DelayExecutionViewModel from three use cases: one loads the last execution-delay time
 * config, one writes it, and one operates the delayed execution. The factory holds one provider
 * per dependency and resolves all three on every get. It then builds the view model through
 * newInstance. create forwards to the constructor, and newInstance lets callers that already hold
 * the dependencies skip the providers.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DelayExecutionViewModel_Factory implements Factory<DelayExecutionViewModel> {
    /**
     * Providers are stored rather than instances, so each get resolves its dependencies at call
     * time, in whatever scope their bindings have.
     */
    private final Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider;

    private final Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider;

    private final Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider;

    /**
     * Only stores the providers; nothing is resolved until get, so creating the factory builds no
     * use case.
     */
    public DelayExecutionViewModel_Factory(
            Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider,
            Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider,
            Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider) {
        this.loadLastExecutionDelayTimeConfigProvider = loadLastExecutionDelayTimeConfigProvider;
        this.writeExecutionDelayTimeConfigProvider = writeExecutionDelayTimeConfigProvider;
        this.operateDelayExecutionUseCaseProvider = operateDelayExecutionUseCaseProvider;
    }

    @Override
    public DelayExecutionViewModel get() {
        // Resolves the providers in constructor order (load, write, operate) and returns a new
        // view model on each call. If a provider throws, creation stops and no partial view model
        // is kept.
        return newInstance(loadLastExecutionDelayTimeConfigProvider.get(), writeExecutionDelayTimeConfigProvider.get(), operateDelayExecutionUseCaseProvider.get());
    }

    public static DelayExecutionViewModel_Factory create(
            Provider<LoadLastExecutionDelayTimeConfig> loadLastExecutionDelayTimeConfigProvider,
            Provider<WriteExecutionDelayTimeConfig> writeExecutionDelayTimeConfigProvider,
            Provider<OperateDelayExecutionUseCase> operateDelayExecutionUseCaseProvider) {
        // Static creation point; it forwards the three providers unchanged to the constructor.
        return new DelayExecutionViewModel_Factory(loadLastExecutionDelayTimeConfigProvider, writeExecutionDelayTimeConfigProvider, operateDelayExecutionUseCaseProvider);
    }

    /**
     * Construction path that bypasses providers. Its parameter order is the order the
     * DelayExecutionViewModel constructor expects.
     */
    public static DelayExecutionViewModel newInstance(
            LoadLastExecutionDelayTimeConfig loadLastExecutionDelayTimeConfig,
            WriteExecutionDelayTimeConfig writeExecutionDelayTimeConfig,
            OperateDelayExecutionUseCase operateDelayExecutionUseCase) {
        return new DelayExecutionViewModel(loadLastExecutionDelayTimeConfig, writeExecutionDelayTimeConfig, operateDelayExecutionUseCase);
    }
}
