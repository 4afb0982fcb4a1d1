/*
 * Fills the ApiService field of a CommentItemHolder when ARouter injects it, using ARouter's
 * navigation lookup. Inject also stores a SerializationService lookup in this class's own field.
 */
package com.melrador.kingdate.ae.dddhfa;

import com.melrador.kingdate.network.api.ApiService;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentItemHolder$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a CommentItemHolder.
    CommentItemHolder substitute = (CommentItemHolder)target;
    substitute.commentService = ARouter.getInstance().navigation(ApiService.class);
  }
}
