/*
 * Wires FeedbackFragment's dependencies through ARouter. inject looks up the SerializationService
 * and the ApiService provider by interface and stores the ApiService in the fragment's
 * feedbackService field, which submitFeedback later uses to send the report.
 */
package com.melrador.kingdate.widget.dialog;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackFragment substitute = (FeedbackFragment)target;
    substitute.feedbackService = ARouter.getInstance().navigation(ApiService.class);
  }
}
