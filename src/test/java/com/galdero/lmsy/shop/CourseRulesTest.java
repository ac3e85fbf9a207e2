package com.galdero.lmsy.shop;

import static com.galdero.lmsy.shop.CoursesTest.course;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.CourseDetail;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The buy bar and trial rules of a course: a priced course not held shows its bar and opens only
 * its trial lessons, the others coming without their video; a course held through a card, or free,
 * opens every lesson without a bar; a course unknown, or off sale and not held, closes its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest extends ShopTest {

    /**
     * The course handed to the lesson's screen, which is not opened here: with nothing playing, its
     * player would wait for a video's length for ever.
     */
    private static CourseDetail lessonsOpenedFrom(CourseDetailActivity course, int lesson) throws InterruptedException {
        click(row(course.findViewById(R.id.recycler_view), lesson));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        return (CourseDetail) play.getSerializableExtra("PASS_OBJECT");
    }

    @Test
    public void aCourseNotHeldOpensOnlyItsTrialLessons() throws Exception {
        CourseDetailActivity course = course("202");
        assertEquals(View.VISIBLE, course.findViewById(R.id.rl_bottom).getVisibility());
        click(row(course.findViewById(R.id.recycler_view), 1));
        assertNull(nextStarted());
        CourseDetail detail = lessonsOpenedFrom(course, 0);
        assertEquals("https://video.k12.example/202/1.mp4", detail.getDetail().get(0).getUrl());
        assertEquals("", detail.getDetail().get(1).getUrl());
        assertEquals(2, detail.is_free());

        CourseDetailActivity limited = course("203");
        assertEquals("¥129.00", ((TextView) limited.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void aCourseHeldThroughACardOrFreeOpensEveryLessonWithoutABar() throws Exception {
        grant(101, 365);
        CourseDetailActivity held = course("202");
        assertEquals(View.GONE, held.findViewById(R.id.rl_bottom).getVisibility());
        CourseDetail detail = lessonsOpenedFrom(held, 2);
        assertEquals("https://video.k12.example/202/3.mp4", detail.getDetail().get(2).getUrl());
        assertEquals(1, detail.is_buy());

        CourseDetailActivity free = course("201");
        assertEquals(View.GONE, free.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("新高考选科全解析", lessonsOpenedFrom(free, 1).getTitle());
    }

    @Test
    public void aCourseUnknownOrOffSaleAndNotHeldClosesItsScreen() throws Exception {
        assertTrue(course("204").isFinishing());
        assertTrue(course("999").isFinishing());
        grant(204, 30);
        assertFalse(course("204").isFinishing());
    }
}
