// Stand-in for org.simple.eventbus (AndroidEventBus), not served by Maven Central: only the members this app calls.
package org.simple.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method as a receiver of events posted under {@link #tag()}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** The tag the method listens on; {@link EventBus#post(Object)} uses the empty default tag. */
    String tag() default EventBus.DEFAULT_TAG;
}
