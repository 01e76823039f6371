/*
 * Runs one server request in the background and reports its outcome through a shared result-code
 * scheme. onPreExecute shows the optional progress dialog, and doInBackground runs the subclass's
 * doLogic off the main thread. onPostExecute hides the dialog and routes the returned map to the
 * optional callback by its "result" entry. Subclasses only build request parameters and implement
 * doLogic, and any exception thrown there becomes an error code rather than escaping the task.
 */
package com.wj.mckn.async;

import android.os.AsyncTask;
import android.util.Log;

import com.wj.mckn.services.IAsyncCallBack;
import com.wj.mckn.services.IProgressDialog;
import com.wj.mckn.services.NetWorkNotConnectionException;

import java.util.HashMap;
import java.util.Map;

/// <summary>
/// 1.统一处理异步加载执行基本步骤和异常捕获方法
/// 2.直接使用原有的回调接口不另外定义
/// </summary>
public abstract class AbstractAsyncTask<T> extends AsyncTask<Void, Void, Map<String, Object>>{

    private IProgressDialog dialog;
    private IAsyncCallBack<T> callback = null;

    public AbstractAsyncTask(IProgressDialog dialog, IAsyncCallBack<T> callback)
    {
    	this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute()
    {
        if (dialog != null)
        {
            dialog.showLoadingProgressDialog();
        }
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        // Every failure path still yields a map with a "result" entry, so onPostExecute always has
        // a code to route on.
        Map<String, Object> returnValue;

        try
        {
            returnValue = doLogic();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            returnValue = new HashMap<String, Object>();

            // Matching uses exact class equality, so a subclass of one of these exceptions falls
            // through to "-1024"; for example a java.net.ConnectException yields "-1021".
            if (ex.getClass().equals(NetWorkNotConnectionException.class))
            {
                returnValue.put("result", "-1023");
            }
            else if (ex.getClass().equals(org.springframework.web.client.ResourceAccessException.class))
            {
                returnValue.put("result", "-1022");
            }
            else if (ex.getClass().equals(java.net.ConnectException.class))
            {
                returnValue.put("result", "-1021");
            }
            else
            {
                returnValue.put("result", "-1024");
            }
        }
        return returnValue;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result)
    {
        // Anything thrown while dismissing the dialog or dispatching, including from the callback
        // itself, is logged and not rethrown.
        try
        {
            if (dialog != null)
            {
                dialog.dismissProgressDialog();
            }
            
            if (callback != null)
            {
                // A null result is treated as "-1024"; otherwise the "result" entry is cast to
                // String, and for "0" the "data" entry is passed to OperatedSuccess with an
                // unchecked cast to T.
                String resultCode = result == null ? "-1024" : (String) result.get("result");
	    		// "10000" goes to OperatedUserDefineFail only when "msg" is present; "10000"
	    		// without "msg" and every other code go to OperatedFail with a null description.
	    		if ("0".equals(resultCode))
	    		{
	    			callback.OperatedSuccess((T)result.get("data"));
	    		}
                else if("10000".equals(resultCode) && result.get("msg") != null)
                {
                	String desc = result.get("msg").toString();
	    			callback.OperatedUserDefineFail(desc, resultCode);
	    		}
	    		else
	    		{
	    			callback.OperatedFail(null, resultCode);
	    		}
            }
        }
        catch(Exception e)
        {
        	Log.e(AbstractAsyncTask.class.getSimpleName(), Log.getStackTraceString(e));
        }
    }

    /// <summary>
    /// 具体执行逻辑(在异步线程中)
    /// </summary>
    protected abstract Map<String, Object> doLogic() throws Exception;
}
