/*
 * Holds fourteen final Object fields whose meaning depends on the constructor. The no-argument
 * constructor fills them with empty HashSets for the add methods. The three-argument constructor
 * instead stores ContextHolder and ServiceSupplier values that form a dependency graph, where each
 * factory receives suppliers built earlier in the same constructor. Statements must therefore keep
 * their order, since a supplier has to exist before any factory that takes it. Several
 * intermediate suppliers are shared, appearing both in ProviderSet lists and as direct factory
 * arguments.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ListenerHub {
        public final Object selfRef;
        public final Object context;
        public final Object clock;
        public final Object executor;
        public final Object settings;
        public final Object pipeline;
        public final Object scheduler;
        public final Object updater;
        public final Object resultListeners;
        public final Object refresher;
        public final Object changeObservers;
        public final Object retryPolicy;
        public final Object dispatcher;
        public final Object tracker;
        /**
         * The only non-final field; the no-argument constructor never assigns it, so there it
         * stays null.
         */
        public Object handler;

        // Every field starts as an empty set; the add* methods register listeners in some of them.
        public ListenerHub() {
            this.selfRef = new HashSet();
            this.context = new HashSet();
            this.clock = new HashSet();
            this.executor = new HashSet();
            this.settings = new HashSet();
            this.pipeline = new HashSet();
            this.scheduler = new HashSet();
            this.updater = new HashSet();
            this.resultListeners = new HashSet();
            this.refresher = new HashSet();
            this.changeObservers = new HashSet();
            this.retryPolicy = new HashSet();
            this.dispatcher = new HashSet();
            this.tracker = new HashSet();
        }

        // Here the same fields hold the wired-up suppliers instead of listener sets.
        public ListenerHub(ExecutorService executorService, Context context, Context2 settings) {
            this.selfRef = this;
            // The constructor arguments are wrapped in ContextHolder, while the clock comes from a
            // shared singleton through ServiceSupplier.
            this.context = ContextHolder.of(context);
            this.clock = ServiceSupplier.of(ClockSource.INSTANCE);
            this.executor = ContextHolder.of(executorService);
            // componentSupplier takes the context, clock and executor fields, so those three must
            // be assigned first.
            ServiceSupplier componentSupplier = ServiceSupplier.of(new HubComponentFactory((ContextHolder) this.context, (ServiceSupplier) this.clock, (ContextHolder) this.executor));
            // The two PairFactory suppliers take the same inputs and differ only by their byte
            // tag, 2 versus 3.
            ServiceSupplier firstPairSupplier = ServiceSupplier.of(new PairFactory((ContextHolder) this.context, (ContextHolder) this.executor, (byte) 2));
            ServiceSupplier secondPairSupplier = ServiceSupplier.of(new PairFactory((ContextHolder) this.context, (ContextHolder) this.executor, (byte) 3));
            ServiceSupplier executorSupplier = ServiceSupplier.of((DataSourceHandler) this.executor);
            ServiceSupplier linkedSupplier = ServiceSupplier.of(new LinkedFactory(executorSupplier, (ServiceSupplier) this.clock, (byte) 16));
            ServiceSupplier sheetStateSupplier = ServiceSupplier.of(SheetState.INSTANCE);
            // settings is assigned here: after the suppliers that do not need it, and before
            // pipeline, scheduler and updater, which do.
            this.settings = ContextHolder.of(settings);
            this.pipeline = ServiceSupplier.of(new HubComponentFactory(linkedSupplier, sheetStateSupplier, (ContextHolder) this.settings));
            this.scheduler = ServiceSupplier.of(new PairFactory((ContextHolder) this.executor, (ContextHolder) this.settings, (byte) 1));
            Object settingsHolder = this.settings;
            // updater depends on context, pipeline, executor, scheduler and settings, and becomes
            // the fourth member of sourceSet.
            this.updater = ServiceSupplier.of(new UpdaterFactory((ContextHolder) this.context, (ServiceSupplier) this.pipeline, (ContextHolder) this.executor, (ServiceSupplier) this.scheduler, (ContextHolder) settingsHolder));
            int setCount = ProviderSet.count;
            // Each list is sized to exactly the number of suppliers added: 4 here, 3 for consumers
            // and 7 for the registry. Each ProviderSet gets an empty list as its second argument.
            List sourceList = new ArrayList(4);
            List emptySources = Collections.emptyList();
            sourceList.add(componentSupplier);
            sourceList.add(firstPairSupplier);
            sourceList.add(secondPairSupplier);
            sourceList.add(this.updater);
            ProviderSet sourceSet = new ProviderSet(sourceList, emptySources);
            // Each HubProvider receives this hub while the constructor is still running. At that
            // point resultListeners, refresher, changeObservers, retryPolicy, dispatcher, tracker
            // and handler are still null.
            HubProvider firstHubProvider = new HubProvider(this, (byte) 0);
            ServiceSupplier firstWrapped = ServiceSupplier.of(new WrappedFactory(firstHubProvider, (byte) 24));
            HubProvider secondHubProvider = new HubProvider(this, (byte) 1);
            ServiceSupplier secondWrapped = ServiceSupplier.of(new WrappedFactory(secondHubProvider, (byte) 25));
            HubProvider thirdHubProvider = new HubProvider(this, (byte) 2);
            ServiceSupplier thirdWrapped = ServiceSupplier.of(new WrappedFactory(thirdHubProvider, (byte) 26));
            HubProvider fourthHubProvider = new HubProvider(this, (byte) 3);
            ServiceSupplier fourthWrapped = ServiceSupplier.of(new WrappedFactory(fourthHubProvider, (byte) 27));
            // resultListeners depends only on clock and updater but feeds many later factories, so
            // it must precede moduleFactory and every ServiceFactory and ManagerFactory below.
            this.resultListeners = ServiceSupplier.of(new LinkedFactory((ServiceSupplier) this.clock, (ServiceSupplier) this.updater, (byte) 17));
            Object executorHolder = this.executor;
            // Combines the four wrapped HubProvider suppliers with settings, executor and
            // resultListeners; its supplier feeds firstServiceSupplier.
            ModuleFactory moduleFactory = new ModuleFactory(firstWrapped, secondWrapped, thirdWrapped, fourthWrapped, (Object) settingsHolder, executorHolder, this.resultListeners, (byte) 8);
            ServiceSupplier moduleSupplier = ServiceSupplier.of(moduleFactory);
            ServiceSupplier firstServiceSupplier = ServiceSupplier.of(new ServiceFactory((ContextHolder) this.settings, moduleSupplier, (ServiceSupplier) this.updater, (ContextHolder) executorHolder, (ServiceSupplier) this.resultListeners, (byte) 0));
            // refresher, tracker and handler each come from a SingleFactory over one holder, told
            // apart by tags 3, 2 and 4. refresher must precede the two factories that take it.
            this.refresher = ServiceSupplier.of(new SingleFactory((ContextHolder) executorHolder, (byte) 3));
            ServiceSupplier firstManagerSupplier = ServiceSupplier.of(new ManagerFactory((ContextHolder) this.context, (ServiceSupplier) this.resultListeners, (ContextHolder) this.settings, (ServiceSupplier) this.refresher));
            ServiceSupplier secondServiceSupplier = ServiceSupplier.of(new ServiceFactory((ContextHolder) this.context, (ServiceSupplier) this.resultListeners, (ServiceSupplier) this.refresher, (ContextHolder) this.settings, (ServiceSupplier) this.pipeline, (byte) 1));
            List consumerList = new ArrayList(3);
            List emptyConsumers = Collections.emptyList();
            consumerList.add(firstServiceSupplier);
            consumerList.add(firstManagerSupplier);
            consumerList.add(secondServiceSupplier);
            ProviderSet consumerSet = new ProviderSet(consumerList, emptyConsumers);
            // Joins sourceSet and consumerSet with the executor holder and resultListeners; its
            // only use is as the first argument of the dispatcher's ModuleFactory.
            ServiceSupplier bindingSupplier = ServiceSupplier.of(new SetBindingFactory(sourceSet, consumerSet, (AdTypeProvider) executorHolder, (ServiceSupplier) this.resultListeners, (byte) 18));
            ServiceSupplier defaultSupplier = ServiceSupplier.of(DefaultInstance.instance);
            ServiceSupplier clockDependentSupplier = ServiceSupplier.of(new DependentFactory((ServiceSupplier) this.clock, (byte) 18));
            // The registry reuses suppliers already placed in sourceSet and consumerSet, plus a
            // default instance and a clock-dependent supplier, in this fixed order.
            List registryList = new ArrayList(7);
            List emptyRegistry = Collections.emptyList();
            registryList.add(defaultSupplier);
            registryList.add(componentSupplier);
            registryList.add(firstPairSupplier);
            registryList.add(clockDependentSupplier);
            registryList.add(secondPairSupplier);
            registryList.add(firstManagerSupplier);
            registryList.add(secondServiceSupplier);
            ProviderSet registrySet = new ProviderSet(registryList, emptyRegistry);
            // defaultSupplier reaches this factory twice: directly and as the first entry of
            // registrySet.
            this.changeObservers = ServiceSupplier.of(new RegistryFactory((ServiceSupplier) defaultSupplier, registrySet, (byte) 16));
            this.retryPolicy = ServiceSupplier.of(new DependentFactory((ServiceSupplier) this.resultListeners, (byte) 17));
            // Unlike firstManagerSupplier, this takes retryPolicy in place of refresher, in a
            // different argument order, so retryPolicy is assigned just before it.
            ServiceSupplier secondManagerSupplier = ServiceSupplier.of(new ManagerFactory((ContextHolder) this.context, (ServiceSupplier) this.resultListeners, (ServiceSupplier) this.retryPolicy, (ContextHolder) this.settings));
            // The last aggregate: it depends on the binding, the first service, changeObservers,
            // resultListeners, pipeline, the second manager and settings.
            this.dispatcher = ServiceSupplier.of(new ModuleFactory((ServiceSupplier) bindingSupplier, (ServiceSupplier) firstServiceSupplier, (ServiceSupplier) this.changeObservers, (ServiceSupplier) this.resultListeners, (Object) this.pipeline, (ServiceSupplier) secondManagerSupplier, this.settings, (byte) 7));
            this.tracker = ServiceSupplier.of(new SingleFactory((ContextHolder) this.context, (byte) 2));
            this.handler = ServiceSupplier.of(new SingleFactory((ContextHolder) executorHolder, (byte) 4));
        }

        /**
         * Pairs the listener with the executor it should be called on and adds that pair to
         * resultListeners. This expects the field to hold a HashSet, as the no-argument
         * constructor leaves it.
         */
        public void addResultListener(ResultListener2 listener, Executor callbackExecutor) {
            ObserverAdapter adapter = new ObserverAdapter(listener, callbackExecutor);
            ((HashSet) this.resultListeners).add(adapter);
        }

        /**
         * Same wrapping, into the changeObservers set.
         */
        public void addChangeObserver(ChangeObserver observer, Executor callbackExecutor) {
            ObserverAdapter adapter = new ObserverAdapter(observer, callbackExecutor);
            ((HashSet) this.changeObservers).add(adapter);
        }

        /**
         * Finishers go into the set stored in the field named executor.
         */
        public void addFinisher(Finisher finisher, Executor callbackExecutor) {
            ObserverAdapter adapter = new ObserverAdapter(finisher, callbackExecutor);
            ((HashSet) this.executor).add(adapter);
        }

        /**
         * State observers go into the set stored in the field named context.
         */
        public void addStateObserver(StateObserver observer, Executor callbackExecutor) {
            ObserverAdapter adapter = new ObserverAdapter(observer, callbackExecutor);
            ((HashSet) this.context).add(adapter);
        }
    }
