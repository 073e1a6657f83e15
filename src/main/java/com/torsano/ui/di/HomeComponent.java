/*
 * Wires the home providers from AppComponent's home API provider: a HomeRepository, a
 * HomeUseCaseFactory over it, and a provider backed by UiModule.
 */
package com.torsano.ui.di;

import com.torsano.data.repository.home.HomeRepository;
import com.torsano.domain.usecases.home.HomeUseCaseFactory;
import com.torsano.ui.UiModule;
import com.torsano.ui.di.compose.home.HomeSubcomponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class HomeComponent implements HomeSubcomponent {

    public final Provider homeUseCaseProvider;

    public final Provider uiProvider;

    public HomeComponent(AppComponent component) {
        // Both layers are wrapped in DoubleCheck, so the repository and the use case are each
        // created once per HomeComponent.
        homeUseCaseProvider = DoubleCheck.provider(new HomeUseCaseFactory(DoubleCheck.provider(new HomeRepository(component.homeApiProvider))));
        uiProvider = DoubleCheck.provider(UiModule.INSTANCE);
    }

}
