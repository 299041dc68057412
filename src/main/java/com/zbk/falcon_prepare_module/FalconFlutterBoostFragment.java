/*
 * Makes a FlutterBoost fragment of a chosen subclass, with its launch settings as arguments. Each
 * Builder setter writes into one Bundle. build creates the fragment through its no-argument
 * constructor and attaches that Bundle.
 */
package com.zbk.falcon_prepare_module;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment that hosts one Flutter page, made through {@link Builder}.
 */
public class FalconFlutterBoostFragment extends FlutterBoostFragment {

    public static class Builder {
        private final Class<? extends FalconFlutterBoostFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public Builder(Class<? extends FalconFlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public Builder destroyEngineWithFragment(boolean destroy) {
            args.putBoolean("destroy_engine_with_fragment", destroy);
            return this;
        }

        public Builder url(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

        public Builder urlParams(Map<String, Object> params) {
            // A null map stores null under the key. Otherwise a HashMap copy is stored, so the
            // caller's later edits are not seen.
            args.putSerializable("url_param", params == null ? null : new HashMap<>(params));
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            args.putString("unique_id", uniqueId);
            return this;
        }

        public FalconFlutterBoostFragment build() {
            try {
                FalconFlutterBoostFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
            }
        }
    }
}
