/*
 * Runs one of several unrelated zero-argument actions, chosen by an integer kind, with two untyped
 * arguments whose types depend on that kind. invoke delegates to compute. For kind 0, compute
 * builds a File, and for any other kind it calls runAction and then returns Unit. runAction casts
 * the arguments for the kind and does the work: it notifies the camera proxy of a photo album
 * result, replaces an ExoPlayer playlist with a single item and prepares it, opens a URL from an
 * activity, or resumes a continuation with the result of another function.
 */
package app.statistics;

import player.IllegalSequenceException;
import player.MediaItemHolder;
import player.MediaSourceHolder;
import player.MediaSourceHolderWrapper;
import player.MediaSourceListUpdate;
import player.PlaybackInfo;
import player.PlayerControl;
import player.Timeline;

import jvm.ExposureState;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;

import source.MediaSource;
import source.MediaSourceMetadata;
import source.ShuffleOrderHolder;

import com.google.android.gms.internal.ads.xi;
import com.google.android.gms.internal.measurement.o3_2;

import membership.MembershipFragment;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerController;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.CustomTabWebActivity;
import kr.co.sysavan.sscore.ActivityTracker;

import purchase.PurchaseController;

import activity.ActivityLock;

import util.Util;

import subscription.ui.ProductListFragment;

import runtime.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

final public class DeferredActionTask extends Lambda implements Function0 {
    /**
     * Selects the branch in both compute and runAction. Kinds without their own case fall to the
     * default branches.
     */
    public final int kind;

    /**
     * Their types depend on kind. For example, kind 1 expects a String path and an ExposureState,
     * and kind 3 expects a URL String and an Activity that may be null.
     */
    public final Object arg1;
    public final Object arg2;

    public DeferredActionTask(int kind, Object arg1, Object arg2) {
        // Passes arity 0 to the Lambda base to match Function0.
        super(0);

        this.kind = kind;

        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Casts arg1 and arg2 to the types its kind expects, so arguments of other types fail with
     * ClassCastException.
     */
    public final void runAction() {
        switch (kind) {
            case 1: {
                String path = (String) arg1;
                ExposureState redrawNSView = (ExposureState) arg2;

                // The second argument is 2 when the state is not visible and 0 when it is.
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(path, !redrawNSView.visible ? 2 : 0);

                break;
            }
            case 2: {
                ExoPlayerController controller = (ExoPlayerController) arg1;
                PlayerControl player = controller.player;
                MediaItemHolder mediaItem = (MediaItemHolder) arg2;

                // Replace the player's playlist with this single media item
                List items = Collections.singletonList(mediaItem);
                player.verifyApplicationThread();
                ArrayList mediaSources = new ArrayList<>();
                // Converts each item to a MediaSource through the player's factory. With the
                // single item used here, the loop runs once.
                for (int index = 0; index < items.size(); index++) {
                    MediaItemHolder item = (MediaItemHolder) items.get(index);
                    mediaSources.add(player.mediaSourceFactory.createMediaSource(item));
                }
                player.verifyApplicationThread();
                player.getCurrentWindowIndexInternal();
                player.getVideoWidth();
                // The counter is raised before any playlist state changes, and the message to the
                // internal player is posted near the end of this case.
                player.pendingOperationAcks++;
                ArrayList snapshots = player.mediaSourceHolderSnapshots;
                // All existing snapshots are removed first, so the new ones below are inserted
                // from index 0 and the list ends up holding only this item.
                if (!snapshots.isEmpty()) {
                    player.removeMediaSourceHolders(snapshots.size());
                }
                ArrayList holders = new ArrayList<>();
                for (int index = 0; index < mediaSources.size(); index++) {
                    MediaSource mediaSource = (MediaSource) mediaSources.get(index);
                    boolean useLazyPreparation = player.useLazyPreparation;
                    MediaSourceHolder holder = new MediaSourceHolder(mediaSource, useLazyPreparation);
                    holders.add(holder);
                    Object uid = holder.uid;
                    MediaSourceMetadata metadata = holder.mediaSource.timeline;
                    // Snapshot i is built from holder i, so the two lists stay aligned by index.
                    snapshots.add(index, new MediaSourceHolderWrapper(metadata, uid));
                }
                // The cloned order is stored back on the player, and the message below reads it
                // from there.
                ShuffleOrderHolder shuffleOrder = player.shuffleOrder = player.shuffleOrder.cloneAndInsert(holders.size());
                Timeline timeline = new Timeline(snapshots, shuffleOrder);
                boolean empty = timeline.isEmpty();
                int windowCount = timeline.windowCount;
                if (!empty && -1 >= windowCount) {
                    throw new IllegalSequenceException();
                }
                // The first window index depends on whether shuffle mode is on. The value -1 is
                // handled separately when the masking state is chosen.
                int firstWindowIndex = timeline.getFirstWindowIndex(player.shuffleModeEnabled);
                PlaybackInfo playbackInfo = player.maskTimelineAndPosition(player.playbackInfo, timeline, player.getPeriodPositionOrMaskWindowPosition(timeline, firstWindowIndex, -9223372036854775807L));
                int currentState = playbackInfo.playbackState;
                // The state starts at 2. If the index is -1 or the masked state is 1, the masked
                // state is kept. Otherwise it becomes 4 when the timeline is empty or the index is
                // past the last window, and stays 2 if not. For example, index 0 on a one-window
                // timeline in state 3 gives 2.
                int maskingState = 2;
                if (firstWindowIndex != -1 && currentState != 1) {
                    if (timeline.isEmpty() || firstWindowIndex >= windowCount) {
                        maskingState = 4;
                    }
                } else {
                    maskingState = currentState;
                }
                PlaybackInfo newPlaybackInfo = playbackInfo.copyWithPlaybackState(maskingState);
                long startPositionUs = Util.msToUs(-9223372036854775807L);
                ShuffleOrderHolder currentShuffleOrder = player.shuffleOrder;
                // Hands the new holders, shuffle order, first window index and start position to
                // the internal player's handler as message 17. The public playback info is updated
                // right after, without waiting for that message to be handled.
                player.internalPlayer.handler.obtainMessage(17, new MediaSourceListUpdate(holders, currentShuffleOrder, firstWindowIndex, startPositionUs)).sendToTarget();
                // The fifth argument is true only when the period uid changes and the previous
                // timeline was not empty. The position is read from the new masked info.
                player.updatePlaybackInfo(newPlaybackInfo, 0, 1, false, !player.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) && !player.playbackInfo.timeline.isEmpty(), 4, player.getCurrentPositionUsInternal(newPlaybackInfo), -1);

                // Prepares the player only after the playlist has been replaced.
                controller.player.prepare();

                break;
            }
            case 3: {
                int REQUEST_CODE_CLOSE_WEB_VIEW = CustomTabWebActivity.REQUEST_CODE_CLOSE_WEB_VIEW;

                String url = (String) arg1;
                Activity activity = (Activity) arg2;

                // Only the URL must be non-null, and a null activity is allowed.
                Intrinsics.checkNotNullParameter(url, "url");

                Activity currentActivity = activity;
                // If null, try to get current activity on demand
                if (currentActivity == null) {
                    ActivityLock lock = ActivityTracker.lock;
                    currentActivity = ActivityTracker.getCurrentActivity();
                    // With no activity from either source, the action ends without opening
                    // anything, and compute still returns Unit.
                    if (currentActivity == null)
                        return;
                }

                xi.r(currentActivity, url);

                break;
            }
            case 6: {
                ProductListFragment callback = (ProductListFragment) arg1;
                int flags = ProductListFragment.FLAGS;

                o3_2.u(callback.viewModel.getValue());
                throw null;
            }
            // Any kind other than 1, 2, 3 and 6 lands here. The function's result becomes the
            // value the continuation resumes with.
            default: {
                ((Continuation) arg1).resumeWith(((Function0) arg2).invoke());
            }
        }
    }

    @Override
    final public Object invoke() {
        // Delegates to compute, so the returned value is a File for kind 0 and Unit otherwise.
        return compute();
    }

    /**
     * Kind 0 returns a File. Every other kind calls runAction and returns Unit once it completes.
     */
    final public Object compute() {
        Unit unit = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                Context context = (Context) arg1;
                // These checks throw only on null and leave the values unchanged.
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((StatisticsStore) arg2).name;
                Intrinsics.checkNotNullParameter(name, "name");
                String fileName = Intrinsics.prefixWith(".preferences_pb", name);
                Intrinsics.checkNotNullParameter(fileName, "fileName");

                // Resolves against the files directory of the application context. The file name
                // combines the store's name with ".preferences_pb", and "datastore/" is then
                // prefixed to it.
                return new File(context.getApplicationContext().getFilesDir(), Intrinsics.prefixWith(fileName, "datastore/"));
            }
            // Cases 1, 2, 3 and 6 behave like the default here, and differ only in which branch of
            // runAction they reach.
            case 1: {
                runAction();

                return unit;
            }
            case 2: {
                runAction();

                return unit;
            }
            case 3: {
                runAction();

                return unit;
            }
            case 6: {
                runAction();

                return unit;
            }
            default: {
                runAction();

                return unit;
            }
        }
    }
}
