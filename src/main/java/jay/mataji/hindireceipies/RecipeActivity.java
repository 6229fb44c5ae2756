/*
 * Rebuilds the category's recipes from the JSON string extra that TabFragment puts in its intent.
 * It adds them to a RecipePagerAdapter one entry at a time and shows that adapter in a ViewPager
 * opened at the tapped row's index.
 */
package jay.mataji.hindireceipies;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Pages through one category's recipes, handed over by TabFragment as JSON, opened at the tapped one.
 */
public class RecipeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);
        // The adapter starts with five empty lists and grows through addItem. addItem takes the
        // image, ingredients, method, tip and title, in that order.
        RecipePagerAdapter adapter = new RecipePagerAdapter(this, new ArrayList<String>(), new ArrayList<String>(),
                new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
        try {
            JSONArray recipes = new JSONArray(getIntent().getStringExtra("recipes"));
            for (int i = 0; i < recipes.length(); i++) {
                JSONObject recipe = recipes.getJSONObject(i);
                adapter.addItem(recipe.getString("image"), recipe.getString("ingredients"), recipe.getString("method"),
                        recipe.getString("tip"), recipe.getString("title"));
            }
        } catch (JSONException e) {
            // A missing key or bad JSON ends the loop here. Recipes added before the failing entry
            // stay in the adapter and are still shown.
            Log.e("RecipeActivity", e.toString());
        }
        adapter.notifyDataSetChanged();
        ViewPager viewPager = (ViewPager) findViewById(R.id.recipe_pager);
        viewPager.setAdapter(adapter);
        // Without the extra the pager opens at 0, the first recipe.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
