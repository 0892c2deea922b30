package com.sy.syvip.post;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.tool.AppUtils;
import com.sy.syvip.post.pic.PicSelection;

import org.json.JSONObject;

/**
 * Sends the red paper to the server and shows
 * whether or not it was sent successfully.
 * 
 */
class SubmitRunnable implements Runnable
{
    /** the activity reference. */
    final PostViewActivity activity;

    /**
     * Constructor.<br> Init the constructor by {@link PostViewActivity}.
     */
    SubmitRunnable(PostViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
        	/**
        	 * Try to fetch response data from server.Determine if the data data is null.
        	 * */
            String responseData = activity.activityHelper.addPost(activity.titleEdit.getText().toString(),
                    this.activity.wishEdit.getText().toString(),
                    this.activity.packetType,
                    this.activity.count,
                    this.activity.amount,
                    this.activity.total,
                    this.activity.redPacketId,
                    PicSelection.selectedImages);
			if (responseData != null) 
			{
				/**
				 * Transform the responseData into JSONObject.
				 * If server resonse successfully(return code 0000), show the success
				 * message and finish this activity.
				 * */
				JSONObject json = new JSONObject(responseData);
				if ("0000".equals(json.getString("code"))) 
				{
					AppUtils.showToast(this.activity, R.string.sy_post_toast_send_succ);
					// Only packet type 1 reloads the FragmentOwn data, and only while that
					// instance exists.
					if(this.activity.packetType == 1)
					{
						if(FragmentOwn.instance != null)
						{
							FragmentOwn.instance.loadVipData();
						}
					}
					this.activity.finish();
				}
				/**
				 * Otherwise if the server returns code 0021, ask user 
				 * whether they want to pay.
				 * */
				else if("0021".equals(json.getString("code")))
				{
					// Code 0021 posts the pay dialog to the UI thread instead of finishing.
					this.activity.runOnUiThread(new RetryRunnable(this));
				}
				/**
				 * Just show the error message from the server.
				 * */
				else
				{
					AppUtils.showToast(this.activity, json.getString("msg"));
				}
			} 
			else 
			{
				AppUtils.showToast(this.activity, R.string.sy_post_toast_send_fail);
			}
        }
        catch (Exception ex) 
        {
        	// Any exception, including a missing code or msg key, ends here with the failure
        	// toast.
        	ex.printStackTrace();
        	AppUtils.showToast(this.activity, R.string.sy_post_toast_send_fail);
		}
		// Runs on every path: after success, after a failure code and after an exception.
		this.activity.refresh();
	}
}
