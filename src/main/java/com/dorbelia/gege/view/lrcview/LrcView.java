/*
 * Shows lyrics that arrive either as LRC text or as an http(s) address downloaded on a background
 * thread. Both paths go through parse, which builds a time-sorted list of LrcLine. Playback
 * position arrives through updateTime, which picks the current line and redraws. onDraw centres
 * that line and stacks the others around it, or draws the label when there are no lines. Every
 * load or replacement bumps loadToken so a late download result is discarded.
 */
package com.dorbelia.gege.view.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 歌词视图：加载 LRC（地址或文本），随播放进度高亮并居中当前行；无歌词时显示提示文字
 */
public class LrcView extends View {

    public interface OnLrcLoadListener {
        void onLrcLoaded(boolean hasLrc);
    }

    /**
     * Matches [m:ss], [m:ss.xx] or [m:ss:xx]: one to three minute digits, one or two second digits
     * and an optional fraction of one to three digits.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");
    /**
     * Lead-in that getPreludeTime keeps before the first sung line.
     */
    private static final long PRELUDE_LEAD = 3000;
    /**
     * One HTTP client shared by all instances.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<LrcLine> lines = new ArrayList<>();
    /**
     * Index into lines of the highlighted row; it is 0 when the list is empty.
     */
    private int currentLine;
    private long currentTime;
    private String label = "";
    private String lrcUrl;
    /**
     * Bumped by every load, so a download that finishes after a newer load is dropped.
     */
    private int loadToken;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        normalPaint.setTextSize(14 * density);
        normalPaint.setColor(Color.parseColor("#CCFFFFFF"));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(16 * density);
        currentPaint.setColor(Color.parseColor("#FFE14C"));
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void loadLrc(String lrc) {
        loadLrc(lrc, null, 0);
    }

    public void loadLrc(String lrc, OnLrcLoadListener listener) {
        loadLrc(lrc, listener, 0);
    }

    /**
     * Shows only the lines from startTime on, as when a song is played from its climax.
     */
    public void loadLrc(String lrc, int startTime) {
        loadLrc(lrc, null, startTime);
    }

    private void loadLrc(String lrc, OnLrcLoadListener listener, long startTime) {
        // The token is captured so this call's result can later be checked against newer loads.
        int token = ++loadToken;
        lrcUrl = lrc;
        // Old lyrics are cleared at once, so they do not stay on screen while a download runs.
        showLines(new ArrayList<>());
        if (TextUtils.isEmpty(lrc)) {
            if (listener != null) {
                listener.onLrcLoaded(false);
            }
            return;
        }
        // Anything not starting with an http(s) scheme is parsed synchronously on the calling
        // thread.
        if (!lrc.startsWith("http://") && !lrc.startsWith("https://")) {
            // The value is the lyric text itself.
            applyLoaded(token, parse(lrc, startTime), listener);
            return;
        }
        new Thread(() -> {
            // A failed request or a non-success response leaves parsed empty, which reports hasLrc
            // as false.
            List<LrcLine> parsed = new ArrayList<>();
            try (Response response = HTTP.newCall(new Request.Builder().url(lrc).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    parsed = parse(response.body().string(), startTime);
                }
            } catch (IOException | IllegalArgumentException e) {
                // An unreachable or malformed address leaves the view without lyrics.
            }
            List<LrcLine> result = parsed;
            // Results go back to the main thread, where showLines and the listener run.
            mainHandler.post(() -> applyLoaded(token, result, listener));
        }).start();
    }

    private void applyLoaded(int token, List<LrcLine> parsed, OnLrcLoadListener listener) {
        // A newer load, setLrcData, setLabel or showText has run since this one started, so the
        // listener is not called either.
        if (token != loadToken) {
            return;
        }
        showLines(parsed);
        if (listener != null) {
            listener.onLrcLoaded(!parsed.isEmpty());
        }
    }

    /**
     * Shows lyric text as given; lines without time tags stay still.
     */
    public void setLrcData(String lrcText) {
        // Bumps the token so a pending download cannot replace this text; lrcUrl keeps its value.
        loadToken++;
        showLines(parse(lrcText, 0));
    }

    /**
     * Clears the lyrics and shows the label in their place.
     */
    public void setLabel(String label) {
        loadToken++;
        lrcUrl = null;
        this.label = label != null ? label : "";
        showLines(new ArrayList<>());
    }

    /**
     * The text shown while no lyrics are loaded.
     */
    public void setEmptyContent(String content) {
        // Only the text changes. Loaded lyrics stay, and the label shows only while lines is
        // empty.
        this.label = content != null ? content : "";
        invalidate();
    }

    /**
     * Shows one plain line of text instead of lyrics.
     */
    public void showText(String text) {
        loadToken++;
        lrcUrl = null;
        List<LrcLine> single = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            single.add(new LrcLine(-1, text));
        }
        showLines(single);
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void updateTime(int time) {
        updateTime((long) time);
    }

    public void updateTime(long time) {
        currentTime = time;
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).getTime() >= 0 && lines.get(i).getTime() <= time) {
                line = i;
            }
        }
        // Redraws only when the highlighted line changes.
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    /**
     * Jumps to the given playback time, as when following another singer's progress.
     */
    public void syncTime(long time) {
        updateTime(time);
    }

    /**
     * The first line's time while it has not been reached yet, otherwise 0.
     */
    public long getFirstLineTime() {
        long first = firstTimedLine();
        // For example, a first line at 12000 with currentTime 4000 gives 12000; at 15000 it gives
        // 0.
        return first > currentTime ? first : 0;
    }

    /**
     * The time of the first line after the current playback time, or the current time when no line
     * follows.
     */
    public long getNextLineTime() {
        // Relies on lines being sorted by time.
        for (LrcLine line : lines) {
            if (line.getTime() > currentTime) {
                return line.getTime();
            }
        }
        return currentTime;
    }

    /**
     * Where playback starts so that the prelude is skipped and the singer gets a short lead-in.
     */
    public int getPreludeTime() {
        long first = firstTimedLine();
        // For example, a first line at 12000 gives 9000, and one at 2000 gives 0 rather than a
        // negative time. No timed line also gives 0.
        return (int) Math.max(0, first - PRELUDE_LEAD);
    }

    /**
     * The first sung line's time: a line at 0:00 is the song's title.
     */
    private long firstTimedLine() {
        for (LrcLine line : lines) {
            // Skips untimed lines (-1) as well as a line at 0.
            if (line.getTime() > 0) {
                return line.getTime();
            }
        }
        return 0;
    }

    private void showLines(List<LrcLine> newLines) {
        lines = newLines;
        // Resetting first keeps currentLine within the new list before updateTime looks up the
        // line for the current time.
        currentLine = 0;
        updateTime(currentTime);
        invalidate();
    }

    /**
     * Static and free of view state, so the download thread can call it.
     */
    static List<LrcLine> parse(String text, long startTime) {
        List<LrcLine> timed = new ArrayList<>();
        List<LrcLine> plain = new ArrayList<>();
        // Splits on both LF and CRLF line ends.
        for (String raw : text.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // Only tags at the start of the line, one right after another, count. For example,
            // [00:10][00:20]Hi gives two entries at 10000 and 20000, while a tag placed after text
            // stays in the text.
            while (matcher.find() && matcher.start() == end) {
                long millis = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                if (matcher.group(3) != null) {
                    // Pads the fraction to milliseconds: .5 is 500, .45 is 450 and .123 is 123.
                    // For example, [01:02.5] is 62500.
                    String fraction = (matcher.group(3) + "00").substring(0, 3);
                    millis += Long.parseLong(fraction);
                }
                times.add(millis);
                end = matcher.end();
            }
            // The text is whatever follows the last leading tag.
            String lineText = raw.substring(end).trim();
            if (times.isEmpty()) {
                // Tags such as [ar:...] carry no lyric.
                if (!lineText.isEmpty() && !lineText.matches("\\[[a-zA-Z]+:.*]")) {
                    plain.add(new LrcLine(-1, lineText));
                }
            } else if (!lineText.isEmpty()) {
                for (long time : times) {
                    // startTime drops earlier lines, but kept times stay absolute. For example,
                    // startTime 60000 drops a line at 30000 and keeps one at 62500 as 62500.
                    if (time >= startTime) {
                        timed.add(new LrcLine(time, lineText));
                    }
                }
            }
        }
        // Plain lines are used only when no timed line exists; a single timed line causes all
        // plain lines to be dropped.
        if (timed.isEmpty()) {
            return plain;
        }
        // Repeated tags put the same text at several times out of order, so sorting by time
        // restores play order for updateTime.
        Collections.sort(timed, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return timed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Rows are spaced at twice the normal text size.
        float lineHeight = normalPaint.getTextSize() * 2f;
        if (lines.isEmpty()) {
            // The label's baseline sits on the vertical centre.
            canvas.drawText(label, centerX, getHeight() / 2f, normalPaint);
            return;
        }
        float centerY = getHeight() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            // The current row sits at the centre. For example, with currentLine 3, row 5 is drawn
            // two line heights below it.
            float y = centerY + (i - currentLine) * lineHeight;
            // Rows lying more than a line height outside the view are skipped.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            // Untimed lines are never highlighted, even at index 0.
            boolean current = i == currentLine && lines.get(i).getTime() >= 0;
            canvas.drawText(lines.get(i).getText(), centerX, y, current ? currentPaint : normalPaint);
        }
    }
}
