/*
 * Declares the dependency-injection component tree from which Dagger and Hilt build the app's
 * object graph. It has a root singleton component, an activity-retained component below it, and
 * below that components for activities, view models, fragments, views and services. Each parent
 * installs a small builder module. The module's subcomponents attribute makes the child part of
 * that parent, and its @Binds hands out the child's builder under the matching Hilt builder
 * interface. Hilt's component managers fetch those builders through the entry-point interfaces
 * each component implements, so a child is only ever created from an existing parent, in the order
 * singleton, activity-retained, activity, fragment, view with fragment. Bindings flow downward
 * only: a module listed on a component is visible to it and its descendants, never to its parent
 * or siblings.
 */
package com.miravex.rmv30;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.miravex.coroutines.di.CoroutinesDispatchersModule;
import com.miravex.rmv.contactform.ContactFormFragment_GeneratedInjector;
import com.miravex.rmv.contactform.ContactFormReportIssueFragment_GeneratedInjector;
import com.miravex.rmv.contactform.ContactFormReportIssueViewModel_HiltModules;
import com.miravex.rmv.contactform.ContactFormViewModel_HiltModules;
import com.miravex.rmv.contactform.di.ContactFormModule;
import com.miravex.rmv30.design.gyroscope.GyroRollViewModel_HiltModules;
import com.miravex.rmv30.di.CiboModule;
import com.miravex.rmv30.di.MiscModule;
import com.miravex.rmv30.di.MiscModule2;
import com.miravex.rmv30.di.NetworkModule;
import com.miravex.rmv30.di.RoomModule;
import com.miravex.rmv30.di.SystemServiceModule;
import com.miravex.rmv30.di.TrackingModule;
import com.miravex.rmv30.firebase.di.FirebaseModule;
import com.miravex.rmv30.ticketing.motics.config.di.MoticsConfigModule;
import com.miravex.rmv30.ticketing.motics.di.MoticsModule;
import com.miravex.rmv30.ui.MainFragment_GeneratedInjector;
import com.miravex.rmv30.ui.MainViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.CiboDeactivateFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.CiboFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.CiboInformationFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.CiboPriceOptimizationDialog_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.CiboViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.active.CiboActiveJourneyFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.checkin.CiboCheckInFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.checkin.CiboCheckInStationsViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.customercare.CiboCustomercareViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailTicketViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.journeydetail.CiboJourneyDetailViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivateViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingActivityPermissionViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingBluetoothPermissionsViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.onboarding.CiboOnboardingLocationPermissionsViewModel_HiltModules;
import com.miravex.rmv30.ui.cibo.result.CiboJourneyResultFragment_GeneratedInjector;
import com.miravex.rmv30.ui.cibo.result.CiboJourneyResultViewModel_HiltModules;
import com.miravex.rmv30.ui.information.InformationFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.MoreFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.MoreViewModel_HiltModules;
import com.miravex.rmv30.ui.more.account.MyAccountFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.account.MyAccountViewModel_HiltModules;
import com.miravex.rmv30.ui.more.account.PrepaidAccountFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpViewModel_HiltModules;
import com.miravex.rmv30.ui.more.account.PrepaidAccountViewModel_HiltModules;
import com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationViewModel_HiltModules;
import com.miravex.rmv30.ui.more.legalnotice.LegalNoticeFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.legalnotice.TOSListFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.networkplans.NetworkPlansFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.networkplans.NetworkPlansViewModel_HiltModules;
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapDetailFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapsViewModel_HiltModules;
import com.miravex.rmv30.ui.more.partners.RMVOnSiteFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionDialog_GeneratedInjector;
import com.miravex.rmv30.ui.more.partners.RMVOnSitePartnerSelectionViewModel_HiltModules;
import com.miravex.rmv30.ui.more.privacy.PrivacySettingsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.more.privacy.PrivacySettingsViewModel_HiltModules;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentLocationViewModel_HiltModules;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTOSViewModel_HiltModules;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingFragment_GeneratedInjector;
import com.miravex.rmv30.ui.onboarding.OnboardingContentTrackingViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.TicketsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.TicketsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketAdditionalHoldersFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.PrepaidPaymentDetailsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.VerifyCouponCodeViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderDialog_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.AddTicketHolderViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderDialog_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.DeleteTicketHolderViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderDialog_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder.TicketHolderViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.RecommendedProductsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.alltickets.searchproduct.SearchProductResultsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBookingActivity_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBBuyPreviewViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBDataHandoffConsentDialogFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.deutschebahn.DBProductsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.mytickets.BarcodeImageViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.mytickets.NewTicketControlViewViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.mytickets.TicketRefundOrCancelViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyViewModel_HiltModules;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsFragment_GeneratedInjector;
import com.miravex.rmv30.ui.tickets.sparpass.SparPassDetailsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Serves only as a namespace for the nested component and module types; Dagger reads the
 * annotations on the nested classes, and the outer class holds no state.
 */
public final class RMVApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; every use goes through the static nested types.
   */
  private RMVApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CiboModule.class,
          CoroutinesDispatchersModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MiscModule.class,
          MiscModule2.class,
          MoticsConfigModule.class,
          MoticsModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RoomModule.class,
          SystemServiceModule.class,
          TrackingModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements RMVApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Makes ServiceC a child of the component that installs this module, which is SingletonC, so
   * services see singleton bindings and nothing from activity-level components.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases the concrete builder to ServiceComponentBuilder, the type ServiceComponentManager
     * requests through SingletonC's ServiceComponentBuilderEntryPoint; without this binding no
     * ServiceC could be created.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC becomes its child and inherits every singleton
   * binding.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the child's builder as ActivityRetainedComponentBuilder, the type requested through
     * the activity-retained builder entry point that SingletonC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC is built from an
   * activity-retained component and can reach bindings held at that level, such as those of the
   * saved-state handle module installed there.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Gives ActivityComponentManager the ActivityComponentBuilder it fetches through the
     * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC: view
   * models can use activity-retained and singleton bindings but never activity or fragment
   * bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Provides the ViewModelComponentBuilder that HiltViewModelFactory uses to build a ViewModelC
     * when one of the listed view models is requested.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is a child of the activity component and its views can
   * receive activity bindings but nothing from fragments.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Supplies the ViewComponentBuilder that ViewComponentManager obtains through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is built from the hosting activity's component and
   * sees all of its bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Gives FragmentComponentManager the FragmentComponentBuilder it reads through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, the deepest level, so ViewWithFragmentC sits below a fragment rather
   * than directly below an activity.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Supplies the builder that ViewComponentManager fetches through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint for views tied to a fragment.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Child of SingletonC and common parent of ActivityC and ViewModelC, since both of their builder
   * modules are installed here. Each view model contributes its KeyModule here and its BindsModule
   * in ViewModelC. The two lists currently name the same 44 view models one for one, so that
   * pairing is a rule to keep when adding or removing a view model. It implements the entry point
   * through which ActivityComponentManager gets an ActivityC builder.
   */
  @Subcomponent(
      modules = {
          AddTicketHolderViewModel_HiltModules.KeyModule.class,
          AllTicketsViewModel_HiltModules.KeyModule.class,
          BarcodeImageViewModel_HiltModules.KeyModule.class,
          BuyTicketViewModel_HiltModules.KeyModule.class,
          CiboCheckInStationsViewModel_HiltModules.KeyModule.class,
          CiboCustomercareViewModel_HiltModules.KeyModule.class,
          CiboJourneyDetailTicketViewModel_HiltModules.KeyModule.class,
          CiboJourneyDetailViewModel_HiltModules.KeyModule.class,
          CiboJourneyResultViewModel_HiltModules.KeyModule.class,
          CiboOnboardingActivateViewModel_HiltModules.KeyModule.class,
          CiboOnboardingActivityPermissionViewModel_HiltModules.KeyModule.class,
          CiboOnboardingBluetoothPermissionsViewModel_HiltModules.KeyModule.class,
          CiboOnboardingLocationPermissionsViewModel_HiltModules.KeyModule.class,
          CiboViewModel_HiltModules.KeyModule.class,
          ContactFormReportIssueViewModel_HiltModules.KeyModule.class,
          ContactFormViewModel_HiltModules.KeyModule.class,
          CouponingViewModel_HiltModules.KeyModule.class,
          DBBuyPreviewViewModel_HiltModules.KeyModule.class,
          DBProductsViewModel_HiltModules.KeyModule.class,
          DeleteTicketHolderViewModel_HiltModules.KeyModule.class,
          GyroRollViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          MyAccountViewModel_HiltModules.KeyModule.class,
          MyTicketDetailsViewModel_HiltModules.KeyModule.class,
          MyTicketsViewModel_HiltModules.KeyModule.class,
          NetworkPlanMapsViewModel_HiltModules.KeyModule.class,
          NetworkPlansViewModel_HiltModules.KeyModule.class,
          NewTicketControlViewViewModel_HiltModules.KeyModule.class,
          OnboardingContentLocationViewModel_HiltModules.KeyModule.class,
          OnboardingContentTOSViewModel_HiltModules.KeyModule.class,
          OnboardingContentTrackingViewModel_HiltModules.KeyModule.class,
          PersonalInformationViewModel_HiltModules.KeyModule.class,
          PrepaidAccountTopUpViewModel_HiltModules.KeyModule.class,
          PrepaidAccountViewModel_HiltModules.KeyModule.class,
          PrivacySettingsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RMVOnSitePartnerSelectionViewModel_HiltModules.KeyModule.class,
          SearchProductResultsViewModel_HiltModules.KeyModule.class,
          SparPassBuyViewModel_HiltModules.KeyModule.class,
          SparPassDetailsViewModel_HiltModules.KeyModule.class,
          TicketHolderViewModel_HiltModules.KeyModule.class,
          TicketRefundOrCancelViewModel_HiltModules.KeyModule.class,
          TicketsViewModel_HiltModules.KeyModule.class,
          VerifyCouponCodeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Declared as a Subcomponent.Builder so Dagger can construct this component from its parent;
    // extending ActivityRetainedComponentBuilder is what lets ActivityRetainedCBuilderModule bind
    // it to that type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityRetainedC. MainActivity and DBBookingActivity are the
   * only activities that can be injected through it, because theirs are its only activity injector
   * interfaces. The activity modules and the DefaultViewModelFactories entry point let an activity
   * obtain Hilt's view model factory. Its FragmentC and ViewC builder modules make it the parent
   * of both.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DBBookingActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder type that ActivityCBuilderModule aliases to ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component created for a single view model instance, child of ActivityRetainedC. The
   * BindsModule entries contribute each view model's binding, and HiltViewModelFactory reads them
   * through ViewModelFactoriesEntryPoint. ContactFormModule is installed only here. Its bindings
   * are therefore visible to view models but not to activities, fragments or services, and
   * injecting them anywhere else would make Dagger report a missing binding.
   */
  @Subcomponent(
      modules = {
          AddTicketHolderViewModel_HiltModules.BindsModule.class,
          AllTicketsViewModel_HiltModules.BindsModule.class,
          BarcodeImageViewModel_HiltModules.BindsModule.class,
          BuyTicketViewModel_HiltModules.BindsModule.class,
          CiboCheckInStationsViewModel_HiltModules.BindsModule.class,
          CiboCustomercareViewModel_HiltModules.BindsModule.class,
          CiboJourneyDetailTicketViewModel_HiltModules.BindsModule.class,
          CiboJourneyDetailViewModel_HiltModules.BindsModule.class,
          CiboJourneyResultViewModel_HiltModules.BindsModule.class,
          CiboOnboardingActivateViewModel_HiltModules.BindsModule.class,
          CiboOnboardingActivityPermissionViewModel_HiltModules.BindsModule.class,
          CiboOnboardingBluetoothPermissionsViewModel_HiltModules.BindsModule.class,
          CiboOnboardingLocationPermissionsViewModel_HiltModules.BindsModule.class,
          CiboViewModel_HiltModules.BindsModule.class,
          ContactFormModule.class,
          ContactFormReportIssueViewModel_HiltModules.BindsModule.class,
          ContactFormViewModel_HiltModules.BindsModule.class,
          CouponingViewModel_HiltModules.BindsModule.class,
          DBBuyPreviewViewModel_HiltModules.BindsModule.class,
          DBProductsViewModel_HiltModules.BindsModule.class,
          DeleteTicketHolderViewModel_HiltModules.BindsModule.class,
          GyroRollViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          MyAccountViewModel_HiltModules.BindsModule.class,
          MyTicketDetailsViewModel_HiltModules.BindsModule.class,
          MyTicketsViewModel_HiltModules.BindsModule.class,
          NetworkPlanMapsViewModel_HiltModules.BindsModule.class,
          NetworkPlansViewModel_HiltModules.BindsModule.class,
          NewTicketControlViewViewModel_HiltModules.BindsModule.class,
          OnboardingContentLocationViewModel_HiltModules.BindsModule.class,
          OnboardingContentTOSViewModel_HiltModules.BindsModule.class,
          OnboardingContentTrackingViewModel_HiltModules.BindsModule.class,
          PersonalInformationViewModel_HiltModules.BindsModule.class,
          PrepaidAccountTopUpViewModel_HiltModules.BindsModule.class,
          PrepaidAccountViewModel_HiltModules.BindsModule.class,
          PrivacySettingsViewModel_HiltModules.BindsModule.class,
          RMVOnSitePartnerSelectionViewModel_HiltModules.BindsModule.class,
          SearchProductResultsViewModel_HiltModules.BindsModule.class,
          SparPassBuyViewModel_HiltModules.BindsModule.class,
          SparPassDetailsViewModel_HiltModules.BindsModule.class,
          TicketHolderViewModel_HiltModules.BindsModule.class,
          TicketRefundOrCancelViewModel_HiltModules.BindsModule.class,
          TicketsViewModel_HiltModules.BindsModule.class,
          VerifyCouponCodeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Inherits all of its setter and build methods from ViewModelComponentBuilder, so nothing
    // needs declaring here; ViewModelCBuilderModule binds it to that type.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules and implements no injector interface, so it only passes on bindings from
   * FragmentC and every component above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Obtained through ViewWithFragmentCBuilderModule; it adds nothing beyond the Hilt builder
     * contract.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Activity-level view component with no modules and no injector interface; unlike
   * ViewWithFragmentC it cannot see fragment bindings, only activity, activity-retained and
   * singleton ones.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule and fetched through ActivityC's entry
     * point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component, child of ActivityC; its only module installs ViewWithFragmentC beneath
   * it. Each injector interface lets one listed fragment or dialog be injected here, so a fragment
   * missing from the list cannot be injected through this component. The fragment view model
   * factory entry point gives fragments Hilt's view model factory. View models are still built
   * through ViewModelC, so fragment bindings never reach them.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements ContactFormFragment_GeneratedInjector,
      ContactFormReportIssueFragment_GeneratedInjector,
      MainFragment_GeneratedInjector,
      CiboDeactivateFragment_GeneratedInjector,
      CiboFragment_GeneratedInjector,
      CiboInformationFragment_GeneratedInjector,
      CiboPriceOptimizationDialog_GeneratedInjector,
      CiboActiveJourneyFragment_GeneratedInjector,
      CiboCheckInFragment_GeneratedInjector,
      CiboCheckInStationsFragment_GeneratedInjector,
      CiboCustomercareFragment_GeneratedInjector,
      CiboJourneyDetailFragment_GeneratedInjector,
      CiboJourneyDetailTicketFragment_GeneratedInjector,
      CiboOnboardingActivateFragment_GeneratedInjector,
      CiboOnboardingActivityPermissionFragment_GeneratedInjector,
      CiboOnboardingBluetoothPermissionFragment_GeneratedInjector,
      CiboOnboardingLocationPermissionsFragment_GeneratedInjector,
      CiboJourneyResultFragment_GeneratedInjector,
      InformationFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      MyAccountFragment_GeneratedInjector,
      PrepaidAccountFragment_GeneratedInjector,
      PrepaidAccountTopUpFragment_GeneratedInjector,
      PersonalInformationFragment_GeneratedInjector,
      talnolor.LoyaltyProgramFragmentInjector,
      LegalNoticeFragment_GeneratedInjector,
      TOSListFragment_GeneratedInjector,
      NetworkPlansFragment_GeneratedInjector,
      NetworkPlanMapDetailFragment_GeneratedInjector,
      NetworkPlanMapsFragment_GeneratedInjector,
      RMVOnSiteFragment_GeneratedInjector,
      RMVOnSitePartnerSelectionDialog_GeneratedInjector,
      PrivacySettingsFragment_GeneratedInjector,
      OnboardingContentLocationFragment_GeneratedInjector,
      OnboardingContentTOSFragment_GeneratedInjector,
      OnboardingContentTrackingFragment_GeneratedInjector,
      TicketsFragment_GeneratedInjector,
      AllTicketsFragment_GeneratedInjector,
      BuyTicketAdditionalHoldersFragment_GeneratedInjector,
      BuyTicketFragment_GeneratedInjector,
      CouponingFragment_GeneratedInjector,
      PrepaidPaymentDetailsFragment_GeneratedInjector,
      AddTicketHolderDialog_GeneratedInjector,
      DeleteTicketHolderDialog_GeneratedInjector,
      TicketHolderDialog_GeneratedInjector,
      RecommendedProductsFragment_GeneratedInjector,
      SearchProductFragment_GeneratedInjector,
      SearchProductResultsFragment_GeneratedInjector,
      DBBuyPreviewFragment_GeneratedInjector,
      DBDataHandoffConsentDialogFragment_GeneratedInjector,
      DBProductsFragment_GeneratedInjector,
      MyTicketDetailsFragment_GeneratedInjector,
      MyTicketDetailsOverflowMenu_GeneratedInjector,
      MyTicketsFragment_GeneratedInjector,
      NewTicketControlViewFragment_GeneratedInjector,
      TicketRefundOrCancelFragment_GeneratedInjector,
      SparPassBuyFragment_GeneratedInjector,
      SparPassDetailsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder aliased to FragmentComponentBuilder; FragmentComponentManager uses it to create one
    // FragmentC from the hosting activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules of its own, so the messaging service injected through
   * RMVMessagingService_GeneratedInjector receives singleton bindings only and cannot reach
   * activity or view model bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements RMVMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Aliased to ServiceComponentBuilder by ServiceCBuilderModule; it is the builder
     * ServiceComponentManager fetches from SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
