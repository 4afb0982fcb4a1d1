/*
 * Base MVP presenter: the constructor runs ARouter injection, stores the lifecycle provider and
 * registers with EventBus when usesEventBus returns true; detach undoes both steps.
 */
package com.melrador.fg.mvp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleProvider;

import org.simple.eventbus.EventBus;

public class BasePresenter<T> implements IPresenter {
    /**
     * 在MVP模型 presenter的基类
     */
    public LifecycleProvider<T> lifecycleProvider;

   public BasePresenter(LifecycleProvider<T> lifecycleProvider) {
            ARouter.getInstance().inject(this);
            this.lifecycleProvider = lifecycleProvider;
            registerEventBus();
        }
        public void registerEventBus() {
            if (usesEventBus()) {
                //register EventBus
                EventBus.getDefault().register(this);
            }
        }
    /**
     * This runs from the constructor, so an override must not depend on subclass fields, which are
     * not yet set.
     */
    public boolean usesEventBus() {
        return false;
    }
     @Override
     public void detach() {
         if (usesEventBus()) {
             //unregister EventBus
             EventBus.getDefault().unregister(this);
         }

        lifecycleProvider = null;
     }


 }
