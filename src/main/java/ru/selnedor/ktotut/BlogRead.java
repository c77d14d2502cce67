/*
 * Shows one blog post in a WebView. It reads "url" and "title" from its arguments and fetches the
 * post as JSON from the site's get_blog_id endpoint. The title, image name, publish date and body
 * text are wrapped into an HTML page with inline CSS and loaded with a null base URL. Network
 * errors show a toast, and parse errors are only logged, leaving the page blank.
 */
package ru.selnedor.ktotut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;

import org.json.JSONObject;

public class BlogRead extends Fragment {
    /**
     * Static, so it is built once from the application context and shared by every instance of
     * this fragment.
     */
    private static RequestQueue rQ;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public BlogRead() {

    }

    /**
     * Sets only param1 and param2. The view reads the keys "url" and "title", which callers must
     * put in the arguments, as the list screen's navigation does.
     */
    public static BlogRead newInstance(String param1, String param2) {
        BlogRead fragment = new BlogRead();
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

    private WebView mWebview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blog_read, container, false);
        mWebview = root.findViewById(R.id.web);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The request starts after mWebview is assigned, which the response handler needs.
        get_blog();
        ((Blog) getActivity()).getSupportActionBar().setTitle(getArguments().getString("title"));

        return root;
    }
    public void get_blog(){
        try {
            // The url argument is encoded as UTF-8 and added as one path segment, so "a/b" is sent
            // as "a%2Fb". A missing "url" throws here and is caught below, and no request is sent.
            StringRequest stringRequest = new StringRequest("https://site.example/get_blog_id/" + URLEncoder.encode(getArguments().getString("url"), "utf-8"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects an object with title, img, published and text. getString
                                // throws for any missing key, which is caught below and leaves the
                                // page empty.
                                JSONObject jsonObj = new JSONObject(response);
                                // Values go into the markup as they are: the title into the
                                // heading, img after the upload path, published after the site
                                // name, and text as the article body's HTML.
                                String text = "<html><head><style>img {max-width:100%}.blog-article-full__head img {\n" +
                                        "    width: 100%;\n" +
                                        "    height: 300px;\n" +
                                        "    object-fit: cover;\n" +
                                        "    margin-bottom: 20px;\n" +
                                        "} body {\n" +
                                        "    font-family: 'PT Sans';\n" +
                                        "    color: #000;\n" +
                                        "    background-image: url(/background/6.png);\n" +
                                        "    background-repeat: repeat;\n" +
                                        "}" +
                                        ".blog__author-image {\n" +
                                        "    background-image: url(https://site.example/img/bag.png);\n" +
                                        "    float: left;\n" +
                                        "    background-size: cover;\n" +
                                        "    background-repeat: no-repeat;\n" +
                                        "    background-position: center;\n" +
                                        "    width: 36px;\n" +
                                        "    height: 36px;\n" +
                                        "    border-radius: 100px;\n" +
                                        "    margin-right: 10px;\n" +
                                        "}</style></head>" +
                                        "<body><div  class=\"talkholder\">" +
                                        "<h1 >".concat(jsonObj.getString("title")).concat("</h1>") +
                                        "<div style=\"background:#FFF;\" class=\"blog-article-full__head\"><img src=\"https://site.example/upload/" + jsonObj.getString("img") + "\" alt=\" \"  class=\"blog-article-full__head-img hidden-xs hidden-sm\"></div>" +
                                        "<article style=\"font-size: 15px;        background: #FFF;    padding: 10px;      margin: 0 auto;    line-height: 1.5;\">" +
                                        "<div style=\"width: 100%;    height: 40px;\" class=\"blog__author\"><div class=\"blog__author-image\"></div>" +
                                        "<div class=\"blog__author-title\"> " +
                                        "\n" +
                                        "  site.example\n" +
                                        " ".concat(jsonObj.getString("published")) +
                                        "</div></div>" +
                                        "<div itemprop=\"articleBody\" class=\"article\">\n".concat(jsonObj.getString("text")).concat("\n\n </div>" +
                                                "</article></div></body></html>");

                                // Loads the page as UTF-8 HTML with no base or history URL.
                                mWebview.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any network or HTTP error shows a short toast, unless the screen
                            // was left, and leaves the page empty.
                            if (getActivity() != null) Toast.makeText(getActivity(),"Ошибка!",Toast.LENGTH_SHORT).show();
                        }
                    });
            // One request queue serves every call.
            if (rQ == null) rQ = Volley.newRequestQueue(getActivity().getApplicationContext());
            // Volley runs the request on its own threads and calls the listeners on the main
            // thread.
            rQ.add(stringRequest);
        } catch (Exception ex) {
            // Encoding or argument failures are only logged and no request is made.
            ex.printStackTrace();
        }
    }
}
