/*
 * Names every request with a TYPE constant and starts request tasks on a thread pool; a Result
 * uses the TYPE to tell which call a response belongs to. The other static methods only pass their
 * arguments on to the UI helpers of com.selvevik.videocalling.WebResources.Utils, so both classes
 * show the same toasts, loading state and dim.
 */
package ralneRex.WebResources;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

/**
 * The request types and the starter of the request tasks. The UI helpers below are the ones of
 * com.selvevik.videocalling.WebResources.Utils, reached through this class by some callers.
 */
public class Utils {

    /**
     * Tells a Result which request a response answers.
     */
    public enum TYPE {
        /**
         * WebTask uses these constants only inside the app, for its log line and the callback to
         * its Result, so renaming one changes no request that WebTask sends.
         */
        AddFriend, BuyCoins, CallLogs, CallPickUp, CallStart, ChangePassword, ChatHistoryMessage,
        CheckCallGems, CheckCallVoid, CheckGems, CreateMatch, DefaultSettings, DeleteHistory,
        DeleteMessage, DeleteMessageBlock, DeleteUser, EarnCoins, FAQ, Feedback, ForgetPassword,
        FriendsStatus, GetBlockedUserList, GetCallingRate, GetFriendRequestList, GetGemsOffers,
        GetGift, GetInstaImages, GetInstaUserId, GetLove, GetMessages, GetUserMessages,
        GetUserProfile, HealthCheck, LoginEmail, LoginPhone, Logout, MarkRead, PerMinuteBilling,
        PrivacyPolicy, PurchaseHistory, RedeemGift, Referral, RemoveMatch, ReportUser,
        RequestStatus, RtmToken, SearchUser, SendGift, SendLove, SetCallingRate, SignUpEmail,
        SignUpPhone, SignUpSocial, TnC, UnblockUser, UpdateCall, UpdateCallDuration, UploadImage,
        UploadImageProfile, UserProfile, UserProfilePicUpdate, UserProfileUpdate, UsernameCheck,
        getCallHistory, onlineUsers, unfriend
    }

    /**
     * Runs the request off the main thread; its Result is called back on the main thread.
     */
    public static void executeAPI(AsyncTask<String, Void, String> task) {
        // THREAD_POOL_EXECUTOR lets several requests run at once; AsyncTask.execute would queue
        // them one after another on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void showToast(Context mContext, String message) {
        com.selvevik.videocalling.WebResources.Utils.showToast(mContext, message);
    }

    public static void showShortTimeToast(Context mContext, String message) {
        com.selvevik.videocalling.WebResources.Utils.showShortTimeToast(mContext, message);
    }

    public static void hideLoading() {
        com.selvevik.videocalling.WebResources.Utils.hideLoading();
    }

    public static void applyDim(ViewGroup parent, float dimAmount) {
        com.selvevik.videocalling.WebResources.Utils.applyDim(parent, dimAmount);
    }

    public static void clearDim(ViewGroup parent) {
        com.selvevik.videocalling.WebResources.Utils.clearDim(parent);
    }
}
