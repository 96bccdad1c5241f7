/*
 * Mutable holder for a task's id, title, name and url, built either empty or with all four values;
 * nothing is validated.
 */
package unnamed;

/**
 * 任务实体类
 *
 */
public class TaskInfo {
    private String name;
    private String title;
    private Long taskId;
    private String url;

    /**
     * Arguments come as id, title, name, url; title and name are both Strings, so swapping them
     * still compiles.
     */
    public TaskInfo(Long id, String title, String name, String url) {
        this.taskId = id;
        this.title = title;
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTaskId(Long id) {
        this.taskId = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public TaskInfo() {
    }
}
