/*
 * Fills PayH5Fragment.url from the string stored under "key_url" in the fragment's arguments when
 * XRouter injects it, so the arguments bundle must be set before injection.
 */
package com.sytevel.global.fragment.network;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PayH5Fragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PayH5Fragment substitute = (PayH5Fragment)target;
    substitute.url = substitute.getArguments().getString("key_url");
  }
}
