/*
 * Fills PaymentFragment.flowInfo with the Parcelable stored under "flow_info" in the fragment
 * arguments, the same key the fragment's @Page declares. The key must be present, because
 * PaymentFragment reads flowInfo's fields without a null check.
 */
package com.sytevel.global.fragment.network;

import com.sytevel.global.adapter.entity.FlowInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class PaymentFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    PaymentFragment substitute = (PaymentFragment)target;
    substitute.flowInfo = (FlowInfo)substitute.getArguments().getParcelable("flow_info");
  }
}
