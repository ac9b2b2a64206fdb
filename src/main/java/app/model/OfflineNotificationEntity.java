/*
 * Describes one locally scheduled notification in AppConfigModel's offlineNotifications list:
 * title, message, type and action strings, a schedule value and extra ParameterEntity pairs, all
 * set through setters.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A local notification the app schedules itself.
 */
public class OfflineNotificationEntity extends RealmObject {
    private String title;
    private String message;
    private String type;
    private String action;
    /**
     * Boxed Integer, so a notification can have no schedule (null) apart from a schedule of zero.
     */
    private Integer schedule;
    private RealmList<ParameterEntity> parameters;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSchedule(Integer schedule) {
        this.schedule = schedule;
    }

    public void setParameters(RealmList<ParameterEntity> parameters) {
        this.parameters = parameters;
    }
}
