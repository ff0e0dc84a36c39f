/*
 * Builds click events either from an Android View or from a map of element attributes. Both routes
 * end in sanitizeButtonClick, which keeps only values that are not null, empty or "null", cuts the
 * text to 1024 characters, and returns null when no value is kept. getDataPayload emits the kept
 * fields under the same key names. The schema's middle segment "re" makes the emitter's
 * isUrgentEvent look for a "name" key in the payload, and this payload has none.
 */
package com.conviva.apptracker.event;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.conviva.instrumentation.tracker.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * UI construct for tracking button clicks.
 */
public class ButtonClick extends AbstractSelfDescribing {

    public String elementType;
    public String elementId;
    /**
     * Defaults to "" rather than null, which is why getDataPayload filters it with isValidString.
     */
    public String elementClasses = "";
    public String elementText;
    public String elementName;
    public String elementValue;

    public static ButtonClick buildClickEvent(View view) {
        String elementType = view.getClass().getSimpleName();
        String id = "";
        // The numeric view id becomes the id, and its resource entry name becomes the name. A view
        // with no id, or an id with no resource entry, leaves both "", which the sanitizer drops.
        if (view.getId() != View.NO_ID) {
            id = Integer.toString(view.getId());
        }
        String name = "";
        try {
            if (view.getId() != View.NO_ID) {
                name = view.getResources().getResourceEntryName(view.getId());
            }
        } catch (Resources.NotFoundException e) {
            // ignore exception to send default instead
        }
        String text = "";
        // Views that are neither Button nor TextView keep an empty text.
        if (view instanceof Button) {
            Button button = (Button)view;
            text = button.getText().toString();
        } else if (view instanceof TextView) {
            TextView textView = (TextView)view;
            text = textView.getText().toString();
        }
        // A View never supplies value or classes, so those two are always dropped for this route.
        String value = "";
        String classes = "";
        return sanitizeButtonClick(elementType, id, name, text, value, classes);
    }

    public static ButtonClick buildClickEvent(HashMap<String, Object> elementMap) {
        // String.valueOf turns a missing key into "null", which isValidString rejects, so absent
        // keys leave the field unset.
        String elementType = String.valueOf(elementMap.get("elementType"));
        String id = String.valueOf(elementMap.get("elementId"));
        String name = String.valueOf(elementMap.get("elementName"));
        String text = String.valueOf(elementMap.get("elementText"));
        String value = String.valueOf(elementMap.get("elementValue"));
        String classes = String.valueOf(elementMap.get("elementClasses"));
        return sanitizeButtonClick(elementType, id, name, text, value, classes);
    }

    public ButtonClick elementType(String elementType) {
        this.elementType = elementType;
        return this;
    }

    public ButtonClick elementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    public ButtonClick elementClasses(String elementClasses) {
        this.elementClasses = elementClasses;
        return this;
    }

    public ButtonClick elementText(String elementText) {
        this.elementText = elementText;
        return this;
    }

    public ButtonClick elementName(String elementName) {
        this.elementName = elementName;
        return this;
    }

    public ButtonClick elementValue(String elementValue) {
        this.elementValue = elementValue;
        return this;
    }

    /**
     * Get json data payload for button click.
     *
     * @return json payload for button click
     */
    @Override
    public Map<String, Object> getDataPayload() {
        HashMap<String, Object> payload = new HashMap<>();
        if (elementType != null) {
            payload.put("elementType", elementType);
        }
        if (elementId != null) {
            payload.put("elementId", elementId);
        }
        // This field alone is filtered by isValidString, because it starts as "" instead of null.
        if (isValidString(elementClasses)) {
            payload.put("elementClasses", elementClasses);
        }
        if (elementName != null) {
            payload.put("elementName", elementName);
        }
        if (elementText != null) {
            payload.put("elementText", elementText);
        }
        if (elementValue != null) {
            payload.put("elementValue", elementValue);
        }
        return payload;
    }

    /**
     * Get ButtonClick schema
     *
     * @return schema for button click
     */
    @Override
    public String getSchema() {
        // Split on "/", this gives "re" at index 1, which the emitter's Util handles as a raw
        // event.
        return "cv/re/1-0-1";
    }

    private static boolean isValidString(String str) {
        return str != null && !str.isEmpty() && !str.equals("null");
    }

    /**
     * Parameter order is type, id, name, text, value, classes, and both builders pass their values
     * in that order.
     */
    private static ButtonClick sanitizeButtonClick(String elementType,
            String elementId,
            String elementName,
            String elementText,
            String elementValue,
            String elementClasses) {
        boolean isSet = false;
        ButtonClick click = new ButtonClick();

        if (isValidString(elementType)) {
            click.elementType(elementType);
            isSet = true;
        }

        if (isValidString(elementId)) {
            click.elementId(elementId);
            isSet = true;
        }

        if (isValidString(elementName)) {
            click.elementName(elementName);
            isSet = true;
        }

        if (isValidString(elementText)) {
            // Text is limited to 1024 characters; the other fields are kept at full length.
            click.elementText(Utils.truncateString(elementText, 1024));
            isSet = true;
        }

        if (isValidString(elementValue)) {
            click.elementValue(elementValue);
            isSet = true;
        }

        if (isValidString(elementClasses)) {
            click.elementClasses(elementClasses);
            isSet = true;
        }
        // Callers may get null. For example, an anonymous View subclass with no id and no text has
        // an empty simple class name, so nothing is set.
        if (isSet) {
            return click;
        } else {
            return null;
        }
    }
}
