package com.sy.syvip.activity;

class ChargeOrderRunnable implements Runnable {
	
	final BuyActivity activity;
	final String productId;
	final int amount;

	ChargeOrderRunnable(BuyActivity a, String b, int c) {
		activity = a; productId = b; amount = c;
	}

	@Override
	public void run() {
		try {
			long start = System.currentTimeMillis();
			// one retry when the first request returns nothing
			String result = activity.payManager.post("chargeFormApp", activity.buildPayParams(productId, amount).toString());
			if (result == null)
				result = activity.payManager.post("chargeFormApp", activity.buildPayParams(productId, amount).toString());
			
			// Keeps the step at least a second long: a 300 ms call returns after 1300 ms.
			if (System.currentTimeMillis() - start < 1000) {
				Thread.sleep(1000);
			}
			
			activity.handleResponse(result, amount, productId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// The loading dialog closes on every path; the result dialog comes from the user-info refresh.
		activity.cancelLoading();
	}
}
