// ServiceProvider.get() case 19: the DataStore delegate's internals (datastore's SingleProcessDataStore), left out: LaunchTracker builds the "SSStatistics" DataStore with preferencesDataStore.
                case 19:
                    {
                        Context context = AppContext.getSharedApplication();
                        StoreDelegate delegate = CoreDataStore.storeDelegate;
                        PropertyReference property = CoreDataStore.delegatedProperties[0];
                        Checks.checkParameterNotNull(property, "property");
                        // A store that has already been built is returned without taking the lock.
                        // Only callers that see null here go on to the synchronized block.
                        PreferenceStore store = delegate.instance;
                        if (store == null) {
                            // Builds the store once, guarded by the delegate's lock.
                            synchronized (delegate.lock) {
                                // This is checked again inside the lock. Two threads that both saw
                                // null before locking therefore build one store, and the second
                                // thread uses the first one's instance.
                                if (delegate.instance == null) {
                                    Context applicationContext = context.getApplicationContext();
                                    Function1 produceMigrations = delegate.produceMigrations;
                                    Checks.checkExpressionNotNull(applicationContext, "applicationContext");
                                    // The migrations list comes from the delegate's own function,
                                    // applied to the application context rather than to the
                                    // context passed in.
                                    List list = (List) produceMigrations.invoke(applicationContext);
                                    kotlinx.coroutines.CoroutineScope scope = delegate.scope;
                                    // The file is not produced here. fileTask is wrapped in
                                    // ProduceFile and handed to SingleFileStore. The migrations
                                    // run as its only init task, and each new store gets its own
                                    // IgnoringCorruptionHandler.
                                    DeferredActionTask fileTask = new DeferredActionTask(0, applicationContext, delegate);
                                    Checks.checkParameterNotNull(list, "migrations");
                                    Checks.checkParameterNotNull(scope, "scope");
                                    ProduceFile produceFile = new ProduceFile(1, fileTask);
                                    IgnoringCorruptionHandler corruptionHandler = new IgnoringCorruptionHandler();
                                    List initTasks = Checks.listOf(new MigrationsInit(list, null));
                                    SingleFileStore fileStore = new SingleFileStore(produceFile, initTasks, corruptionHandler, scope);
                                    delegate.instance = new PreferenceStore(fileStore);
                                }
                                // This is read while the lock is still held, so a thread that
                                // waited sees the instance that the building thread stored.
                                store = delegate.instance;
                                Checks.checkNotNull(store);
                            }
                        }
                        return store;
                    }
