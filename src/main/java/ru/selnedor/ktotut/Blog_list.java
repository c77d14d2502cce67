/*
 * Lists blog posts and opens one on tap. get_blog clears the shared static list, shows the swipe
 * spinner and requests the site's get_blog JSON array. Each element is turned into a News item and
 * shown through NewsAdapter, which holds the same list. Pull-to-refresh reruns the same path, and
 * a tap passes the item's links and title to the blogRead destination as "url" and "title".
 */
package ru.selnedor.ktotut;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Blog_list extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so it is created once and shared by every instance of this fragment.
     */
    private static RequestQueue rQ;
    private String mParam1;
    ArrayList al = new ArrayList<String>();
    /**
     * Static and handed to the adapter by reference, so the clear and add calls in get_blog show
     * up in the list after notifyDataSetChanged.
     */
    public static ArrayList<News> news = new ArrayList<>();
    RecyclerView mRecyclerView;
    NewsAdapter newsAdapter;
    SwipeRefreshLayout refresh;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Blog_list() {

    }

    public static Blog_list newInstance(String param1, String param2) {
        Blog_list fragment = new Blog_list();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blog_list, container, false);
        newsAdapter = new NewsAdapter(getActivity(), news);
        mRecyclerView = root.findViewById(R.id.blog_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refresh = root.findViewById(R.id.swipeRefreshLayout);
        refresh.setOnRefreshListener(this);
        // Nested scrolling is off so the list does not scroll separately inside its parent. With
        // fixed size set, item changes do not resize the RecyclerView itself.
        mRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
        // Must follow the assignments of newsAdapter and refresh, since get_blog uses both at
        // once.
        get_blog();
        if (((Blog) getActivity()).getSupportActionBar() != null) {
            ((Blog) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((Blog) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while loading, because the list is cleared and refilled then
                // and a position could point past its end.
                if (refresh.isRefreshing() == false) {
                    // Rows with an empty title do not open.
                    if (!"".equals(news.get(position).title)) {
                        Bundle data = new Bundle();
                        data.putString("url", news.get(position).links);
                        data.putString("title", news.get(position).title);
                        // The "url" and "title" keys are the ones BlogRead reads.
                        Navigation.findNavController(view).navigate(R.id.blogRead, data);
                    }
                }
            }
        }));
        return root;
    }

    public void get_blog() {
        try {
            // The old items vanish and the spinner shows before the request is sent.
            news.clear();
            newsAdapter.notifyDataSetChanged();
            refresh.setRefreshing(true);
            StringRequest stringRequest = new StringRequest("https://site.example/get_blog",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Each array element is read back as a string and parsed as an
                                // object. The keys title, published, img, url and text are all
                                // required, and a missing one throws, which keeps the items added
                                // so far and stops the spinner.
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = new JSONObject(jsonArray.getString(i));
                                    news.add(new News(jsonObj.get("title").toString(), jsonObj.get("published").toString(), jsonObj.get("img").toString(), jsonObj.get("url").toString(), jsonObj.get("text").toString()));
                                    Log.d("NEWS", jsonObj.get("title").toString());
                                    newsAdapter.notifyDataSetChanged();
                                }
                                // The spinner stops only after every element is added.
                                refresh.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                refresh.setRefreshing(false);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failure to show the toast is logged, so the spinner below still
                            // stops.
                            try {
                                Toast.makeText(getActivity(), "Ошибка при обновлении", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            refresh.setRefreshing(false);
                        }
                    });
            if (rQ == null) rQ = Volley.newRequestQueue(getActivity().getApplicationContext());
            rQ.add(stringRequest);
        } catch (Exception ex) {
            // If building or queuing the request fails, the spinner is stopped here, since no
            // listener will run.
            ex.printStackTrace();
            refresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull reruns the full load, which clears the list first.
        get_blog();
    }
}
