package jay.mataji.hindireceipies;

import android.content.Context;

import unnamed.gg;
import unnamed.gh;
import unnamed.hb;

/**
 * Both fields are static, so the queue and the context from the first construction are shared by
 * every instance.
 */
public class RequestManager {
    private static RequestManager instance;
    private static gh requestQueue;
    private static Context context;

     public RequestManager(Context context){
        this.context = context;
        this.requestQueue = getRequestQueue();
    }

    private gh getRequestQueue(){
        // The queue is built lazily from the application context, and only once.
        if(requestQueue == null){
            requestQueue = hb.a(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static synchronized RequestManager getInstance(Context context){
        if (instance == null){
            instance = new RequestManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(gg<T> req){
        getRequestQueue().a(req);
    }

}
