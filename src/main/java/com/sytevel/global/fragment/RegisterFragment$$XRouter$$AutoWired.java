/*
 * Fills RegisterFragment.shipInfo from the fragment's arguments bundle. It reads the Parcelable
 * stored under "ship_info", the same key the fragment's Page annotation declares as its parameter.
 */
package com.sytevel.global.fragment;

import com.sytevel.global.adapter.entity.ShipInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class RegisterFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    RegisterFragment substitute = (RegisterFragment) target;
    substitute.shipInfo = (ShipInfo) substitute.getArguments().getParcelable("ship_info");
  }
}
