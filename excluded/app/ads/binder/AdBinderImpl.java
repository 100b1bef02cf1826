package app.ads.binder;

/**
 * Holds a single callback fixed at construction; it is never reassigned.
 */
public final class AdBinderImpl implements AdBinder {
  private final AdBinder.Callback callback;

  /** Keeps the callback passed in. */
  public AdBinderImpl(AdBinder.Callback callback){ this.callback = callback; }
}
