package app.ads.binder;

import router.RouterEffect;

/**
 * Holds a single callback fixed at construction; it is never reassigned.
 */
public final class AdBinderImpl implements AdBinder {
  private final RouterEffect.Callback callback;

  /** Keeps the callback passed in. */
  public AdBinderImpl(RouterEffect.Callback callback){ this.callback = callback; }
}
