/*
 * Fills a FlowTransferFragment's two routed fields from its arguments bundle when XRouter injects
 * into it. It casts the given target to FlowTransferFragment, so any other target type throws
 * ClassCastException, and the fragment must already have an arguments bundle.
 */
package com.sytevel.global.fragment.network;

import com.sytevel.global.adapter.entity.AccountInfo;
import com.sytevel.global.adapter.entity.StationFlowInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class FlowTransferFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    FlowTransferFragment substitute = (FlowTransferFragment)target;
    // The "input_account_info" key fills accountInfo and "output_account_info" fills
    // stationFlowInfo; an absent key leaves the field null.
    substitute.accountInfo = (AccountInfo) substitute.getArguments().getParcelable("input_account_info");
    substitute.stationFlowInfo = (StationFlowInfo) substitute.getArguments().getParcelable("output_account_info");
  }
}
