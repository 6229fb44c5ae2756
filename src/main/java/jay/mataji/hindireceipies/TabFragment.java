/*
 * Shows one category's recipes as a list. newInstance stores the tab position and category id as
 * arguments. onCreateView builds the RecyclerView and queues a Volley request for that category's
 * JSON array, and the response fills the list. The whole array is kept in the fragment, so a
 * tapped row can hand the entire category and its own index to RecipeActivity.
 */
package jay.mataji.hindireceipies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One category's recipes, fetched from the recipe server as <server_url><id>.json.
 */
public class TabFragment extends Fragment implements RecipeListAdapter.ItemClickListener {
    RecipeListAdapter adapter;
    /**
     * Starts empty rather than null, so toString in onItemClick always yields a JSON array; the
     * response replaces it wholesale.
     */
    JSONArray recipes = new JSONArray();

    public static TabFragment newInstance(int position, int id) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecipeListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // For example, category id 3 gives the server_url string followed by 3.json.
        String url = getString(R.string.server_url) + getArguments().getInt("id") + ".json";
        RequestManager.getInstance(getActivity()).addToRequestQueue(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Rows are added in the array's order, so a row's adapter position equals its
                // index in recipes, and onItemClick relies on that.
                recipes = response;
                for (int i = 0; i < response.length(); i++) {
                    JSONObject recipe = response.optJSONObject(i);
                    adapter.addItem(recipe.optString("image"), recipe.optString("title"));
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TabFragment", String.valueOf(error));
                // On failure the adapter gets no rows and nothing retries, so the list stays
                // empty.
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
            }
        }));
        return recyclerView;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), RecipeActivity.class);
        intent.putExtra("recipes", recipes.toString());
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
