/*
 * Records a phone action for tracking, then schedules a PermissionTask for the given phone 500 ms
 * later. The task is posted on the handler that HandlerProvider supplies for the owner's dialog.
 */
package analytics2;

import android.view.View;

import app.listeners2.PermissionTask;
import handlers.HandlerProvider;
import tracking.EventTracker;

public final class PhoneVerifyClickListener implements View.OnClickListener {
  public final BasketDialogHelper owner;
  public final Integer code;
  public final String phone;

  public PhoneVerifyClickListener(BasketDialogHelper owner, Integer code, String phone) {
     this.owner = owner;
     this.code = code;
     this.phone = phone;
  }

  @Override
  public final void onClick(View v) {
     // The event is tracked at click time, before the delayed task runs.
     EventTracker.getInstance().trackAction(this.code, "PHONE", this.phone);
     // The 500 ms delay means the task runs after the click returns, not during it.
     HandlerProvider.getHandler(this.owner.dialogBuilder.dialog).postDelayed(new PermissionTask(this.owner, this.phone, 3), 500L);
  }
}
