/*
 * Shows a list of country calling codes parsed from a JSON resource packaged with the app, and
 * returns the tapped country's code to the screen that started it. It makes no server calls, so it
 * has neither a presenter nor view callbacks. init parses the file, hands the list to
 * CountryAdapter, and the first tap finishes the screen.
 */
package info.ixravel.chainm.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import info.ixravel.chainm.R;
import info.ixravel.chainm.adapter.CountryAdapter;
import info.ixravel.chainm.base.BaseActivity;
import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.base.BaseView;
import info.ixravel.chainm.entity.Country;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 选择国家和地区的电话区号。国家列表随应用发布（res/raw/countries.json），按拼音分组显示；
 * 选中后以 int 类型的 "country" 返回区号，例如 44。
 */
public class PickActivity extends BaseActivity {

    @BindView(R.id.pick_list)
    RecyclerView recyclerView;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pick;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view callback is supplied, because nothing on this screen calls a
        // presenter.
        return null;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    protected void configToolBar() {
        toolBar.setTitle(getString(R.string.pick_title));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.toolBar).init();
    }

    @Override
    public void init() {
        // Parsing runs in init on the main thread, before the list is shown. The TypeToken keeps
        // the List<Country> element type, which a plain class literal would lose.
        List<Country> countries = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8),
                new TypeToken<List<Country>>() {
                }.getType());
        CountryAdapter adapter = new CountryAdapter(countries, this);
        adapter.setOnItemClickListener(new CountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Country country) {
                // The caller reads the code from the "country" extra of its result. Leaving with
                // back instead gives a cancelled result with no data.
                setResult(RESULT_OK, new Intent().putExtra("country", country.code));
                // Finishing right after setResult hands the result straight to the caller.
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
