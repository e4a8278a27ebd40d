/*
 * A byte-keyed factory whose get() switches on the kind fixed at construction and returns either a
 * newly built object or a shared one. Kinds 0 and 1 wrap the default executor held by AppHolder in
 * a ScopedExecutor with different byte arguments. Kinds 9, 11 and 12 hand back executors already
 * held by AppHolder, and kind 10 builds a fresh single-thread pool. The remaining kinds construct
 * key managers, registrars and similar objects.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ComponentFactory implements AdTypeProvider {
    /**
     * Selects the branch of get(); any value outside 0 to 20, including negative bytes, reaches
     * the default branch and yields a HybridKeyManager.
     */
    public final byte kind;

    public ComponentFactory(byte type) {
        this.kind = type;
    }

    @Override
    public final Object get() {
        // Each call returns a new object except kinds 6, 9, 11 and 12, which return shared
        // instances, so two factories of kind 3 give distinct collectors while kinds 9 and 12 give
        // the very same executor.
        switch (this.kind) {
            case (byte) 0: {
                ListeningExecutor executor = AppHolder.defaultExecutor;
                HtmlParser.requireNonNull(executor);
                return new ScopedExecutor(executor, (byte) 2);
            }
            case (byte) 1: {
                ListeningExecutor executor = AppHolder.defaultExecutor;
                HtmlParser.requireNonNull(executor);
                return new ScopedExecutor(executor, (byte) 5);
            }
            case (byte) 2:
                return new SignatureKeyManager();
            case (byte) 3:
                return new ViewDataCollector();
            case (byte) 4:
                AeadRegistrar aeadRegistrar = new AeadRegistrar();
                // The registrar is returned whether or not AeadSetup.register() succeeds; a
                // GeneralSecurityException is only logged and reported, so the caller cannot tell
                // from the result that setup failed.
                try {
                    AeadSetup.register();
                    return aeadRegistrar;
                } catch (GeneralSecurityException e) {
                    AdLogger.error("Failed to Configure Aead. ".concat(e.toString()));
                    App.instance.exceptionReporter.report("CryptoUtils.registerAead", e);
                    return aeadRegistrar;
                }
            case (byte) 5:
                return new EcdsaKeyManager();
            case (byte) 6:
                return DefaultInstance.instance;
            case (byte) 7:
                KeyConfig keyConfig = new KeyConfig();
                // The value is set to null explicitly after construction, so the returned config
                // always starts with no value.
                keyConfig.value = null;
                return keyConfig;
            case (byte) 8:
                return new X25519KeyManager();
            case (byte) 9: {
                ListeningExecutor executor = AppHolder.backgroundExecutor;
                HtmlParser.requireNonNull(executor);
                return executor;
            }
            case (byte) 10: {
                NamedThreadFactory namedThreadFactory = new NamedThreadFactory();
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Core and maximum sizes are both 1, so tasks run one at a time in submission
                // order, and the unbounded LinkedBlockingQueue makes extra submissions wait
                // instead of being rejected.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60, timeUnit, linkedBlockingQueue, namedThreadFactory);
                // With core timeout allowed, the single thread exits after 60 idle seconds and a
                // new one is created by NamedThreadFactory on the next task.
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                // The unconfigurable wrapper stops callers from casting back to ThreadPoolExecutor
                // and changing the pool size or timeout.
                ExecutorService executorService = Executors.unconfigurableExecutorService(threadPoolExecutor);
                ListeningExecutor executor;
                // Picks the most specific ListeningExecutor form for the wrapped service: reuse it
                // as is, wrap it as scheduled, or wrap it plainly.
                if (executorService instanceof ListeningExecutor) {
                    executor = (ListeningExecutor) executorService;
                } else if (executorService instanceof ScheduledExecutorService) {
                    ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) executorService;
                    executor = new ScheduledExecutorWrapper(scheduledExecutorService);
                } else {
                    executor = new ListeningExecutor(executorService);
                }
                return executor;
            }
            case (byte) 11: {
                ScheduledExecutorWrapper scheduled = AppHolder.scheduledExecutor;
                HtmlParser.requireNonNull(scheduled);
                return scheduled;
            }
            case (byte) 12: {
                ListeningExecutor executor = AppHolder.backgroundExecutor;
                HtmlParser.requireNonNull(executor);
                return executor;
            }
            case (byte) 13:
                return new SequenceProvider((byte) 2);
            case (byte) 14:
                return new RsaKeyManager();
            case (byte) 15:
                return new PrimitiveSetRegistry();
            case (byte) 16:
                return new HmacKeyHandler();
            case (byte) 17:
                return new JsonRegistrar();
            case (byte) 18:
                return new CmacKeyHandler();
            case (byte) 19:
                return new AesKeyManager();
            case (byte) 20:
                return new ChunkedAesKeyManager();
            default:
                return new HybridKeyManager();
        }
    }
}
