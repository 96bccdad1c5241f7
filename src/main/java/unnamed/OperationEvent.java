/*
 * Event object carrying either an Info or a FormModel, plus a status string and a numeric type.
 * Each constructor sets only one of the two payloads, leaving the other null, so readers must
 * check which one is present.
 */
package unnamed;

import com.mvc.info.Info;
import com.lorvinix.model.FormModel;

/**
 * 操作相关事件
 */

public class OperationEvent {

    /**
     * Values intended for type. Neither the constructors nor setType check them, so any int is
     * accepted.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    private Info info;
    private FormModel formModel = null;
    private String status;
    /** 类型，用于区分 */
    private int type;


    public OperationEvent(Info info, String status, int type) {
        this.info = info;
        this.status = status;
        this.type = type;
    }
    public OperationEvent(FormModel formModel, String status, int type) {
        this.formModel = formModel;
        this.status = status;
        this.type = type;
    }

    public Info getInfo() {
        return info;
    }

    public FormModel getFormModel() {
        return formModel;
    }

    public String getStatus() {
        return status;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setFormModel(FormModel formModel) {
        this.formModel = formModel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Labels itself ShareLowEvent and prints only info fields, so a FormModel payload never
     * appears in the output.
     */
    @Override
    public String toString() {
        // Events built with the FormModel constructor leave info null.
        return "ShareLowEvent{" +
                "info.status=" + (info == null ? null : info.getStatus()) +
                ", info.code=" + (info == null ? null : info.getCode()) +
                ", status='" + status + '\'' +
                ", type=" + type +
                '}';
    }
}
