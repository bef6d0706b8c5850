/*
 * Keeps the ordered list of recorded clips with their running total duration in milliseconds. It
 * mirrors the same list into a project file inside a directory made per instance from the current
 * time. Adding a clip appends it, adds its duration and rewrites the project file; removing one
 * reverses both and queues the media file for deletion on the serial AsyncTask executor. Minimum
 * and maximum durations are only stored and returned here.
 */
package app.recorder;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import app.recorder.clip.ClipManager;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.svideo.sdk.internal.common.project.Clip;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ProjectClipManager implements ClipManager {
    private int minDuration;
    private int duration;
    /**
     * CopyOnWriteArrayList, so iterators see a snapshot and can run while clips are added or
     * removed.
     */
    private CopyOnWriteArrayList<Clip> clips;
    private int maxDuration;
    private File projectDir;
    private JSONSupportImpl jsonSupport;

    public ProjectClipManager(Context context) {
        this.clips = new CopyOnWriteArrayList<>();
        // With no limit set, the maximum defaults to Integer.MAX_VALUE and the minimum to 0.
        this.maxDuration = Integer.MAX_VALUE;
        this.jsonSupport = new JSONSupportImpl();
        this.projectDir = ProjectUtil.newProjectDir(context, System.currentTimeMillis());
        if (!this.projectDir.exists()) {
            this.projectDir.mkdirs();
        }
    }

    /**
     * Read-modify-write of the project file; the file is deleted rather than saved once its
     * primary track is empty, and nothing happens when no project can be read.
     */
    private void removeLastClipFromProject() {
        Project currentProject = ProjectUtil.readProject(Project.getProjectFile(this.projectDir), this.jsonSupport);
        if (currentProject != null) {
            currentProject.getPrimaryTrack().removeLastClip();
            if (currentProject.getPrimaryTrack().getClipList().size() == 0) {
                FileUtils.deleteFile(Project.getProjectFile(this.projectDir));
            } else {
                ProjectUtil.writeProject(currentProject, Project.getProjectFile(this.projectDir), this.jsonSupport);
            }
        }
    }

    private void deleteProjectFile() {
        FileUtils.deleteFile(Project.getProjectFile(this.projectDir));
    }

    @Override
    public void setMaxDuration(int millis) {
        this.maxDuration = millis;
    }

    @Override
    public void setMinDuration(int millis) {
        this.minDuration = millis;
    }

    @Override
    public void deleteLastClip() {
        if (this.clips.size() != 0) {
            Clip lastClip = this.clips.remove(this.clips.size() - 1);
            // Durations are combined as long and cut to int; for clips of 3000 and 2500 ms the
            // total is 5500, and deleting the second leaves 3000.
            this.duration = (int) (((long) this.duration) - lastClip.getDurationMilli());
            removeLastClipFromProject();
            deleteFiles(new String[]{lastClip.getPath()});
        }
    }

    @Override
    public void clearClips() {
        // The project file goes first, then each media path gets its own deletion task; the list
        // and total are reset without waiting for those tasks.
        deleteProjectFile();
        Iterator<Clip> it = this.clips.iterator();
        while (it.hasNext()) {
            deleteFiles(new String[]{it.next().getPath()});
        }
        this.clips.clear();
        this.duration = 0;
    }

    @Override
    public int getMaxDuration() {
        return this.maxDuration;
    }

    @Override
    public int getMinDuration() {
        return this.minDuration;
    }

    public Uri getProjectUri() {
        return Uri.fromFile(Project.getProjectFile(this.projectDir));
    }

    /**
     * Returns the live list, so changes made through it skip the duration total and the project
     * file.
     */
    public CopyOnWriteArrayList<Clip> getClips() {
        return this.clips;
    }

    @Override
    public List<String> getClipPaths() {
        List<String> paths = new ArrayList<>();
        Iterator<Clip> it = this.clips.iterator();
        while (it.hasNext()) {
            paths.add(it.next().getPath());
        }
        return paths;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    public int getClipCount() {
        return this.clips.size();
    }

    private void deleteFiles(String[] fileNames) {
        // SERIAL_EXECUTOR runs these tasks one at a time in submission order.
        new FileDeleteTask(this, fileNames).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void saveClipToProject(Clip clip) {
        Project currentProject = ProjectUtil.readProject(Project.getProjectFile(this.projectDir), this.jsonSupport);
        // With no readable project, a new one takes its canvas size, GOP, bitrate and quality from
        // this clip, so the first saved clip sets them.
        if (currentProject == null) {
            currentProject = new Project();
            currentProject.setCanvasSize(clip.getMediaWidth(), clip.getMediaHeight());
            currentProject.setGop(clip.getGop());
            currentProject.setBps(clip.getBitrate());
            currentProject.setVideoQuality(clip.getQuality());
        }
        currentProject.getPrimaryTrack().addClip(clip);
        ProjectUtil.writeProject(currentProject, Project.getProjectFile(this.projectDir), this.jsonSupport);
    }

    public void addClip(Clip clip) {
        this.clips.add(clip);
        this.duration = (int) (((long) this.duration) + clip.getDurationMilli());
        saveClipToProject(clip);
    }

    protected void setRequestId(String requestId) {
        // Only an existing project file is updated, so a request id set before the first clip is
        // saved is dropped.
        Project project = ProjectUtil.readProject(Project.getProjectFile(this.projectDir), this.jsonSupport);
        if (project != null) {
            project.setRequestID(requestId);
            ProjectUtil.writeProject(project, Project.getProjectFile(this.projectDir), this.jsonSupport);
        }
    }
}
