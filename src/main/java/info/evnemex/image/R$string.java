/*
 * Exposes a single integer resource identifier for the app name string.
 */
package info.evnemex.image;

public final class R$string {
    public static final int app_name=0x7f0f002c;
}
