/*
 * Fills CrewUseRecordsFragment.accountInfo from its arguments bundle under "account_info", the key
 * the page declares as its parameter.
 */
package com.sytevel.global.fragment.record;

import com.sytevel.global.adapter.entity.AccountInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * Injects the route argument into the fragment. It is called from injectArguments.
 */
public class CrewUseRecordsFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    CrewUseRecordsFragment substitute = (CrewUseRecordsFragment)target;
    // Throws if the fragment has no arguments bundle; a missing key leaves accountInfo null.
    substitute.accountInfo = (AccountInfo) substitute.getArguments().getParcelable("account_info");
  }
}
