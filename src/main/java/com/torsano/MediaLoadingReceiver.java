/*
 * Passes loading events from ResultReceiver callbacks to an EventListener, running on the Handler
 * given to the constructor when it is non-null. Results with another code or a null bundle are
 * dropped without any listener call.
 */
package com.torsano;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.core.os.BundleCompat;

public final class MediaLoadingReceiver extends ResultReceiver {
    public final EventListener listener;

    public MediaLoadingReceiver(EventListener listener, Handler handler) {
        super(handler);
        this.listener = listener;
    }

    // Result code 1002 carries a loading event that is passed on to the listener.
    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        if (resultCode == 1002 && bundle != null) {
            Parcelable parcelable = BundleCompat.getParcelable(bundle, "media_loading_event_listener", LoadingEvent.class);
            if (parcelable == null) {
                // Unlike other codes, a 1002 result missing its event is treated as an error, not
                // a silent no-op.
                throw new IllegalStateException("Missing parcelable type:i for key: media_loading_event_listener".toString());
            }

            LoadingEvent loadingEvent = (LoadingEvent) parcelable;
            this.listener.onEvent(loadingEvent);
        }
    }
}
