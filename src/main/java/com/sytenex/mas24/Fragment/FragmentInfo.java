package com.sytenex.mas24.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.StatsManagerUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentInfo#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentInfo extends Fragment {
    // Screen title sent with the screen view.
    public String mTitleScreen;

    /**
     * An empty public constructor is kept so the system can recreate the fragment.
     */
    public FragmentInfo() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentInfo.
     *
     */

    public static FragmentInfo newInstance() {
        return new FragmentInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_info, container, false);

        // Get the current version of the application & set it in the view.
        String versionCode = String.valueOf(68);
        TextView version = (TextView) view.findViewById(R.id.tv_info_version);
        // The version text is fixed here and again in the mail body below, so both must change
        // together.
        version.setText(getString(R.string.version) + " 2.6.4" + " (" + versionCode + ")");

        // Init email button & define listener behavior.
        View sendMailButton = view.findViewById(R.id.bt_info_contactar);
        sendMailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The body lists app name, app version and the Android release, one per line.
                String infoStr = getString(R.string.name_app) + ": " + getString(R.string.app_name) + "\n"
                        + getString(R.string.version_app) + ": " + "2.6.4" + "\n"
                        + getString(R.string.so_version) + ": " + Build.VERSION.RELEASE;

                Intent intent = new Intent (Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {ADDRESS_MAIL});
                intent.putExtra(Intent.EXTRA_TEXT, infoStr);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The mail is only started when some activity can handle the intent. Otherwise the
                // click does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        // Init link buttons & define listener behavior.
        initLinkClickListeners(view);

        // Read the screen title & send the screen view.
        if (getArguments() != null) {
            // Without arguments or this key, mTitleScreen stays null and the screen view is sent
            // with a null title.
            if (getArguments().containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE"))
                mTitleScreen = getArguments().getString("com.sytenex.mas24.KEY_SECTION_SECTION_TITLE");
        }

        // Sent on every onCreateView, so each recreation of the view counts as another screen
        // view.
        StatsManagerUtils.sendScreenView(getContext(), mTitleScreen, null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // ON CLICK LISTENERS
    private void initLinkClickListeners(View rootView) {
        View privacyLink = rootView.findViewById(R.id.privacy_link);
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInBrowser("http://www.tv-site.example/comunes/politica_privacidad.html");
            }
        });
        View cookiesLink = rootView.findViewById(R.id.cookies_link);
        cookiesLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInBrowser("http://www.tv-site.example/comunes/politica_cookies.html");
            }
        });
    }

    /**
     * Any failure, such as no app able to open the link, is only printed, and the click has no
     * visible effect.
     */
    private void openInBrowser(String url) {
        try {
            Uri address = Uri.parse(url);
            Intent openLink = new Intent(Intent.ACTION_VIEW, address);
            startActivity(openLink);
        } catch (Exception exception){
            exception.printStackTrace();
        }
    }


    // CONSTANTS & VARS.
    private final String ADDRESS_MAIL      = "contacto@app-mail.example";
}
