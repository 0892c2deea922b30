/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, built by initialValue on that thread's
 * first get().
 */
package com.sy.syvip.tool;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    DateFormatThreadLocal() {
    }

    protected SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected SimpleDateFormat initialValue() {
        return createDateFormat();
    }
}
