package com.melrador.fg.mvp;

/**
 * A message from a presenter to its view: obtain it for the view, set what (an int code) and obj
 * (the payload), then send() hands it to the view's showData.
 */
public class EventMessage {
    public int what;
    public Object obj;
    public IView target;
    /**
     * The view class the message is meant for; null means any.
     */
    public Class<?> targetClass;

    public static EventMessage obtain(IView target) {
        return obtain(target, null);
    }

    public static EventMessage obtain(IView target, Class<?> targetClass) {
        EventMessage message = new EventMessage();
        message.target = target;
        message.targetClass = targetClass;
        return message;
    }

    public void send() {
        if (target == null || (targetClass != null && !targetClass.isInstance(target))) {
            return;
        }
        target.showData(this);
    }
}
