/*
 * Lists question-and-answer entries in a vertical RecyclerView: initView reads the QA data from
 * the app assets, takes the items filed under the support key and hands them to a FaqAdapter. The
 * recycler field must already be bound when initView runs, since it is used without a null check.
 */
package app.logic.activity.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.logic.activity.main.adapter.FaqAdapter;
import app.logic.data.QAInfo;
import app.logic.data.QAItem;
import app.logic.fragment.BaseFragment;
import app.mmm.airpur.R;

import butterknife.Bind;

import java.util.List;

public class FaqFragment extends BaseFragment{
    private static final String PARAM = "param";
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private FaqAdapter faqAdapter;

    public static FaqFragment newInstance(String parame1) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, parame1);
        fragment.setArguments(args);
        return fragment;
    }
   @Override
    public void initView(View view) {
       LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false) ;
       recycler.setLayoutManager(manager);
       // Declares that adapter changes never alter the list's own size, so RecyclerView can skip
       // measuring itself again when items change.
       recycler.setHasFixedSize(true);

       QAInfo qaInfo = new QAInfo();
       qaInfo.loadFromAssets(getActivity());
       List<QAItem> list = qaInfo.getItems("support");
       faqAdapter = new FaqAdapter(getActivity(),list);
       recycler.setAdapter(faqAdapter);
   }

    /**
     * Fragment是否显示、隐藏
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // GONE rather than INVISIBLE means the hidden page takes no layout space; the null check
        // covers calls made before the view exists.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq;
    }
}
