/*
 * Groups one namespace's configurations into a single object, with one public field per
 * configuration type. The bundle is built either from a remote JSON document or from a list of
 * configuration objects. The JSON constructor parses each known section key into its configuration
 * class and leaves absent sections null, except that network, tracker and clid sync settings
 * always get default instances. getConfigurations flattens the non-null fields back into a list in
 * a fixed order. copy produces a new bundle that shares most configuration objects with this one.
 */
package com.conviva.apptracker.internal.remoteconfiguration;

import com.conviva.apptracker.configuration.Configuration;
import com.conviva.apptracker.configuration.CustomEventConfiguration;
import com.conviva.apptracker.configuration.DiagnosticInfoConfiguration;
import com.conviva.apptracker.configuration.EmitterConfiguration;
import com.conviva.apptracker.configuration.NetworkConfiguration;
import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;
import com.conviva.apptracker.configuration.SessionConfiguration;
import com.conviva.apptracker.configuration.SessionReplayConfiguration;
import com.conviva.apptracker.configuration.SubjectConfiguration;
import com.conviva.apptracker.configuration.TraceparentGenerationConfiguration;
import com.conviva.apptracker.configuration.TrackerConfiguration;
import com.conviva.apptracker.configuration.ViewClickConditionalCollectionConfiguration;
import com.conviva.apptracker.internal.tracker.ClidSyncConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationBundle implements Configuration {

    // --- Variables
    public final String namespace;
    /**
     * Filled with a default instance by both public constructors, so it is non-null unless a
     * caller later assigns null.
     */
    public NetworkConfiguration networkConfiguration;
    public TrackerConfiguration trackerConfiguration;
    public ViewClickConditionalCollectionConfiguration viewClickConditionalCollectionConfiguration;
    public SubjectConfiguration subjectConfiguration;
    public SessionConfiguration sessionConfiguration;
    public CustomEventConfiguration customEventConfiguration;
    public EmitterConfiguration emitterConfiguration;
    public NetworkRequestTrackingConfiguration networkRequestTrackingConfiguration;
    public TraceparentGenerationConfiguration traceparentGenerationConfiguration;
    public DiagnosticInfoConfiguration diagnosticInfoConfiguration;
    /**
     * From JSON, this configuration also receives the publisher key as its customer key.
     */
    public SessionReplayConfiguration replayConfiguration;
    /**
     * The JSON constructor always sets this, using a default instance when the clid_sync section
     * is absent, while the varargs constructor leaves it null unless one is passed.
     */
    public ClidSyncConfiguration clidSyncConfiguration;

    // Whether UserClickAutoTracking should be enabled.
    public boolean userClickAutoTracking;

    ConfigurationBundle(final String namespace) {
        // The casts select the three-argument constructor below, because bare nulls could also
        // match the (String, String, Configuration...) overload.
        this(namespace, (NetworkConfiguration) null, (TrackerConfiguration) null);
    }

    /**
     * Sets only the namespace and the two core configurations, and every other field keeps its
     * Java default of null or false.
     */
    ConfigurationBundle(final String namespace, NetworkConfiguration networkConfig, TrackerConfiguration trackerConfig) {
        this.namespace = namespace;
        this.networkConfiguration = networkConfig;
        this.trackerConfiguration = trackerConfig;
    }

    // --- Constructors

    public ConfigurationBundle(final String namespaceKey, final String publisherkey, final JSONObject JSONObject) throws JSONException {
        // The bundle's namespace comes from the JSON "namespace" key, and getString throws
        // JSONException if that key is missing, while namespaceKey names the TrackerConfiguration.
        // Network and tracker start as defaults, so they are non-null even when their sections are
        // absent.
        this(JSONObject.getString("namespace"), new NetworkConfiguration(), new TrackerConfiguration(namespaceKey));

        // optJSONObject returns null when the key is absent or its value is not a JSON object, so
        // each section below is either parsed or skipped. A skipped section keeps the field's
        // value from above, which is null for every field except network and tracker.
        final JSONObject networkConfigurationJSONObject = JSONObject.optJSONObject("networkConfiguration");
        if (networkConfigurationJSONObject != null) {
            this.networkConfiguration = new NetworkConfiguration(networkConfigurationJSONObject);
        }

        final JSONObject trackerConfigurationJSONObject = JSONObject.optJSONObject("trackerConfiguration");
        if (trackerConfigurationJSONObject != null) {
            // The tracker section is parsed with namespaceKey as well, so the tracker namespace is
            // the same whether or not the section exists.
            this.trackerConfiguration = new TrackerConfiguration(namespaceKey, trackerConfigurationJSONObject);
        }

        // Several sections use short keys (clickcc, di, traceparentconfig, clid_sync) rather than
        // the field names, and a renamed key on either side silently leaves the field at its
        // default.
        final JSONObject viewClickConditionalCollectionConfigurationJSONObject = JSONObject.optJSONObject("clickcc");
        if (viewClickConditionalCollectionConfigurationJSONObject != null) {
            this.viewClickConditionalCollectionConfiguration = new ViewClickConditionalCollectionConfiguration(viewClickConditionalCollectionConfigurationJSONObject);
        }

        final JSONObject diagnosticInfoConfigurationJSONObject = JSONObject.optJSONObject("di");
        if (diagnosticInfoConfigurationJSONObject != null) {
            this.diagnosticInfoConfiguration = new DiagnosticInfoConfiguration(diagnosticInfoConfigurationJSONObject);
        }

        final JSONObject subjectConfigurationJSONObject = JSONObject.optJSONObject("subjectConfiguration");
        if (subjectConfigurationJSONObject != null) {
            this.subjectConfiguration = new SubjectConfiguration(subjectConfigurationJSONObject);
        }

        final JSONObject sessionConfigurationJSONObject = JSONObject.optJSONObject("sessionConfiguration");
        if (sessionConfigurationJSONObject != null) {
            this.sessionConfiguration = new SessionConfiguration(sessionConfigurationJSONObject);
        }

        final JSONObject customEventConfigurationJSONObject = JSONObject.optJSONObject("customEventTrackingConfiguration");
        if (customEventConfigurationJSONObject != null) {
            this.customEventConfiguration = new CustomEventConfiguration(customEventConfigurationJSONObject);
        }

        final JSONObject emitterConfigurationJSONObject = JSONObject.optJSONObject("emitterConfiguration");
        if (emitterConfigurationJSONObject != null) {
            this.emitterConfiguration = new EmitterConfiguration(emitterConfigurationJSONObject);
        }

        final JSONObject networkRequestTrackingConfigurationJSONObject = JSONObject.optJSONObject("networkRequestTrackingConfiguration");
        if (networkRequestTrackingConfigurationJSONObject != null) {
            this.networkRequestTrackingConfiguration = new NetworkRequestTrackingConfiguration(networkRequestTrackingConfigurationJSONObject);
        }

        final JSONObject traceparentConfigurationJSONObject = JSONObject.optJSONObject("traceparentconfig");
        if (traceparentConfigurationJSONObject != null) {
            this.traceparentGenerationConfiguration = new TraceparentGenerationConfiguration(traceparentConfigurationJSONObject);
        }

        final JSONObject replayJSONObject = JSONObject.optJSONObject("sessionReplayConfiguration");
        if (replayJSONObject != null) {
            this.replayConfiguration = new SessionReplayConfiguration(replayJSONObject);
            // This runs only when the replay section is present; with no section there is no
            // replay configuration to carry the publisher key.
            this.replayConfiguration.setCustomerKey(publisherkey);
        }

        final JSONObject clidSyncConfigurationJSONObject = JSONObject.optJSONObject("clid_sync");
        if (clidSyncConfigurationJSONObject != null) {
            this.clidSyncConfiguration = new ClidSyncConfiguration(clidSyncConfigurationJSONObject);
        } else {
            this.clidSyncConfiguration = new ClidSyncConfiguration();
        }
    }

    // --- Constructor using configurations

    public ConfigurationBundle(final String namespace, final String trackerNamespace, final Configuration... configurations) {
        // Starts from default network and tracker configurations, then assigns each argument to
        // the field of its type. A later argument of the same type replaces an earlier one, and a
        // null element fails every instanceof test and is ignored.
        this(namespace, new NetworkConfiguration(), new TrackerConfiguration(trackerNamespace));
        for (final Configuration configuration : configurations) {
            // The first seven checks form an else-if chain, so an object matching one of them is
            // stored in that field only and never reaches the later checks.
            if (configuration instanceof NetworkConfiguration) {
                this.networkConfiguration = (NetworkConfiguration) configuration;
            } else if (configuration instanceof TrackerConfiguration) {
                this.trackerConfiguration = (TrackerConfiguration) configuration;
            } else if (configuration instanceof ViewClickConditionalCollectionConfiguration) {
                this.viewClickConditionalCollectionConfiguration = (ViewClickConditionalCollectionConfiguration) configuration;
            } else if (configuration instanceof SubjectConfiguration) {
                this.subjectConfiguration = (SubjectConfiguration) configuration;
            } else if (configuration instanceof SessionConfiguration) {
                this.sessionConfiguration = (SessionConfiguration) configuration;
            } else if (configuration instanceof CustomEventConfiguration) {
                this.customEventConfiguration = (CustomEventConfiguration) configuration;
            } else if (configuration instanceof EmitterConfiguration) {
                this.emitterConfiguration = (EmitterConfiguration) configuration;
            } else {
                // These five checks are independent ifs, so each type an object matches sets its
                // field, and an object of a type not listed anywhere is dropped. A
                // NetworkRequestTrackingConfigUpdate, for example, is a
                // NetworkRequestTrackingConfiguration and lands in
                // networkRequestTrackingConfiguration.
                if (configuration instanceof NetworkRequestTrackingConfiguration) {
                    this.networkRequestTrackingConfiguration = (NetworkRequestTrackingConfiguration) configuration;
                }
                if (configuration instanceof TraceparentGenerationConfiguration) {
                    this.traceparentGenerationConfiguration = (TraceparentGenerationConfiguration) configuration;
                }
                if (configuration instanceof DiagnosticInfoConfiguration) {
                    this.diagnosticInfoConfiguration = (DiagnosticInfoConfiguration) configuration;
                }
                if (configuration instanceof SessionReplayConfiguration) {
                    this.replayConfiguration = (SessionReplayConfiguration) configuration;
                }
                if (configuration instanceof ClidSyncConfiguration) {
                    this.clidSyncConfiguration = (ClidSyncConfiguration) configuration;
                }
            }
        }
    }

    // --- Functions

    public List<Configuration> getConfigurations() {
        // Returns a new list of the non-null fields, at most twelve, in this order: network,
        // tracker, view click, subject, session, custom event, emitter, network request tracking,
        // traceparent, diagnostic info, replay, clid sync. userClickAutoTracking is not a
        // Configuration and is not included. A bundle built by the varargs constructor with no
        // configurations yields a two-element list of network and tracker.
        final List<Configuration> configurations = new ArrayList<>();
        if (this.networkConfiguration != null) {
            configurations.add(this.networkConfiguration);
        }

        if (this.trackerConfiguration != null) {
            configurations.add(this.trackerConfiguration);
        }

        if (this.viewClickConditionalCollectionConfiguration != null) {
            configurations.add(this.viewClickConditionalCollectionConfiguration);
        }

        if (this.subjectConfiguration != null) {
            configurations.add(this.subjectConfiguration);
        }

        if (this.sessionConfiguration != null) {
            configurations.add(this.sessionConfiguration);
        }

        if (this.customEventConfiguration != null) {
            configurations.add(this.customEventConfiguration);
        }

        if (this.emitterConfiguration != null) {
            configurations.add(this.emitterConfiguration);
        }

        if (this.networkRequestTrackingConfiguration != null) {
            configurations.add(this.networkRequestTrackingConfiguration);
        }

        if (this.traceparentGenerationConfiguration != null) {
            configurations.add(this.traceparentGenerationConfiguration);
        }

        if (this.diagnosticInfoConfiguration != null) {
            configurations.add(this.diagnosticInfoConfiguration);
        }

        if (this.replayConfiguration != null) {
            configurations.add(this.replayConfiguration);
        }

        if (this.clidSyncConfiguration != null) {
            configurations.add(this.clidSyncConfiguration);
        }

        return configurations;
    }

    @Override
    public Configuration copy() {
        // Builds a shallow copy: most fields point at the same configuration objects as this
        // bundle, so changing a setting on one of them through the copy also changes it here.
        final ConfigurationBundle configurationBundle = new ConfigurationBundle(namespace, networkConfiguration, trackerConfiguration);
        configurationBundle.networkConfiguration = networkConfiguration;
        configurationBundle.trackerConfiguration = trackerConfiguration;
        configurationBundle.viewClickConditionalCollectionConfiguration = viewClickConditionalCollectionConfiguration;
        configurationBundle.subjectConfiguration = subjectConfiguration;
        configurationBundle.sessionConfiguration = sessionConfiguration;
        configurationBundle.customEventConfiguration = customEventConfiguration;
        configurationBundle.emitterConfiguration = emitterConfiguration;
        configurationBundle.networkRequestTrackingConfiguration = networkRequestTrackingConfiguration;
        // Traceparent and clid sync settings are the only ones given their own copies, and a null
        // stays null in the copy.
        if (traceparentGenerationConfiguration != null) {
            configurationBundle.traceparentGenerationConfiguration = traceparentGenerationConfiguration.copy();
        }
        configurationBundle.diagnosticInfoConfiguration = diagnosticInfoConfiguration;
        configurationBundle.replayConfiguration = replayConfiguration;
        // This flag is carried over here, though neither public constructor sets it, so it is
        // false unless a caller assigns it.
        configurationBundle.userClickAutoTracking = userClickAutoTracking;
        if (clidSyncConfiguration != null)  {
            configurationBundle.clidSyncConfiguration = clidSyncConfiguration.copy();
        }

        return configurationBundle;
    }
}
