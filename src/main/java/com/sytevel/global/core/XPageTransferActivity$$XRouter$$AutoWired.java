/*
 * Fills the pageName field of an XPageTransferActivity from the pageName string extra of its
 * intent, and fetches the router's SerializationService on each inject call.
 */
package com.sytevel.global.core;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class XPageTransferActivity$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
      // The target must be an XPageTransferActivity, or this cast throws ClassCastException.
      XPageTransferActivity substitute = (XPageTransferActivity)target;
    substitute.pageName = substitute.getIntent().getStringExtra("pageName");
  }
}
