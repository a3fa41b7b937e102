/*
 * Fills MessageDetailFragment.notifyInfo from the fragment's arguments when XRouter injects it,
 * reading the parcelable stored under notify_info. getArguments() must not be null or this throws,
 * and a missing key leaves notifyInfo null.
 */
package com.sytevel.global.fragment.message;

import com.sytevel.global.adapter.entity.NotifyInfo;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class MessageDetailFragment$$XRouter$$AutoWired implements ISyringe {
   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
      this.serializationService = XRouter.getInstance().navigation(SerializationService.class);

      MessageDetailFragment substitute = (MessageDetailFragment) target;
      substitute.notifyInfo = (NotifyInfo) substitute.getArguments().getParcelable("notify_info");
   }
}
