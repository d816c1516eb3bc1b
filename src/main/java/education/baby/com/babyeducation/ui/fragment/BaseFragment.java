/*
 * Base for the app's fragments, holding the toast and progress-dialog helpers and the common
 * reading of server message lists. isRequestSuccess counts any returned message as a failure and
 * shows the first one to the user. noNetwork, requestFailure, showProgress and hideProgress are
 * public so subclasses can serve as presenter views and override them.
 */
package education.baby.com.babyeducation.ui.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import education.baby.com.babyeducation.entry.MessagesBean;

import java.util.List;

/**
 * Fragment 父类
 */
public class BaseFragment extends Fragment {


    protected ProgressDialog progressDialog;

    protected void showProgressDialog(String title, String msg, boolean cancel) {
        progressDialog = new ProgressDialog(getActivity(), 0);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        // With cancel false, neither the back key nor a touch outside closes the dialog, so only
        // dismissProgressDialog ends it.
        if (!cancel) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void  displayToast(int stringResId){
        Toast.makeText(getActivity(),stringResId,Toast.LENGTH_LONG).show();
    }

    public void displayToast(CharSequence msg){
        // Blank or whitespace-only messages show no toast.
        if(msg.toString().trim().length() > 0)
            Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }

    public void noNetwork(){
        displayToast("当前无网络");
    }

    public void requestFailure(){
        displayToast("请求出错");
    }

    public void showProgress(){
        showProgressDialog("友情提示", "加急处理中...", false);
    }

    public void hideProgress(){
        dismissProgressDialog();
    }

    /**
     * Returns true only for a null or empty list; otherwise the first message is shown as a toast
     * and false is returned.
     */
    protected boolean isRequestSuccess(List<MessagesBean> messages) {

        boolean flag;
        if (messages != null && messages.size() > 0) {
            displayToast(messages.get(0).getMessage());
            flag = false;
        }else {
            flag = true;
        }
        return flag;
    }
}
