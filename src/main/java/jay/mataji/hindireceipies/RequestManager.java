/*
 * Holds one Volley RequestQueue for the whole app and creates it from the application context. Its
 * fields are static, and getInstance builds the instance only on the first call, so later callers
 * share the same queue and Context.
 */
package jay.mataji.hindireceipies;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
    private static RequestManager instance;
    private static RequestQueue requestQueue;
    private static Context context;

     public RequestManager(Context context){
        // Only the application context is kept, so the stored Context does not hold on to the
        // activity passed in.
        this.context = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    private RequestQueue getRequestQueue(){
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized RequestManager getInstance(Context context){
        if (instance == null){
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req){
        getRequestQueue().add(req);
    }

}
