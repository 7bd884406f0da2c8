/*
 * Chats with the bot from the assistant's bot tab in Robolectric, against the replacement server's
 * relay and bot. setUp builds a fresh main activity for every test, and openChat adds the tab,
 * then builds and starts by hand the stream service the tab asks for. find lays the chat list out
 * and searches it for a text, row climbs from a view to the row holding a given id, and status
 * reads which drawable a message's icon was made from. Messages are sent by typing and clicking
 * send, and tests wait until replies are laid out.
 */
package com.ralbelor.android.chatbot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbelor.android.R;
import com.ralbelor.android.ReplacementServerRule;
import com.ralbelor.android.chatbot.SocketService;
import com.ralbelor.android.fragments.AssistFragment;
import com.ralbelor.android.main.RalbelorMainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chatting with the bot from the assistant's bot tab, against the replacement server's relay and
 * bot.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityFragmentTest {

    /**
     * Static and a class rule, so one replacement server serves every test in the class.
     */
    @ClassRule
    public static final ReplacementServerRule SERVER = new ReplacementServerRule();

    private RalbelorMainActivity mActivity;

    @Before
    public void setUp() {
        ReplacementServerRule.giveTheDeviceAnId();
        // A fresh activity is built and set up before every test.
        mActivity = Robolectric.buildActivity(RalbelorMainActivity.class).setup().get();
    }

    /**
     * Opens the bot tab and, once the conversation has started, runs the stream service as the
     * device would.
     */
    private View openChat() throws InterruptedException {
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, AssistFragment.newInstance(1)).commitNow();
        // peekNextStartedService only looks, so the test can wait for the request without taking
        // it; getNextStartedService then takes it.
        ReplacementServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent stream = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records a started service without running it, so the service is created and
        // sent its start command here with flags 0 and start id 1.
        Robolectric.buildService(SocketService.class, stream).create().startCommand(0, 1);
        return mActivity.findViewById(R.id.rvChat);
    }

    private void send(String text) {
        ((EditText) mActivity.findViewById(R.id.etMessage)).setText(text);
        mActivity.findViewById(R.id.btnSend).performClick();
    }

    /**
     * The view showing the text, once the chat list has been laid out with what it holds now.
     */
    private static View find(View chat, String text) {
        // The list is laid out again at its current bounds on every call, so rows for messages
        // added since the last call are bound before the search.
        chat.measure(View.MeasureSpec.makeMeasureSpec(chat.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(chat.getHeight(), View.MeasureSpec.EXACTLY));
        chat.layout(chat.getLeft(), chat.getTop(), chat.getRight(), chat.getBottom());
        return findText(chat, text);
    }

    /**
     * Searches depth-first in child order and returns the first view whose whole text equals the
     * given one, or null if none does.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of the list that holds the view, looked up by one of its ids.
     */
    private static View row(View view, int id) {
        // Climbs parents until an ancestor holds a view with the id; some ancestor must hold it.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The drawable of a message's status icon: sending, sent or failed.
     */
    private static int status(View message) {
        ImageView icon = row(message, R.id.ivmsgstatus).findViewById(R.id.ivmsgstatus);
        // getCreatedFromResId gives the resource the icon's drawable was loaded from, which the
        // tests compare with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sentMessageIsAnsweredByTheBotAndKeptForNextTime() throws Exception {
        View chat = openChat();
        send("hello");
        View hello = find(chat, "hello");
        assertNotNull(hello);
        // While the message is being sent its icon is the circle; it becomes the sent icon once
        // the reply has come.
        assertEquals(R.drawable.circle, status(hello));
        ReplacementServerRule.waitFor(() -> find(chat, "I can help you with these:") != null);
        // The message is found again because laying the list out after the reply can bind it to
        // another view.
        assertEquals(R.drawable.ic_msg_sent, status(find(chat, "hello")));
        assertNotNull(find(chat, "Flight status"));

        // Opened again, the chat shows the stored conversation.
        AssistFragment again = AssistFragment.newInstance(1);
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.main_content, again).commitNow();
        // The new tab's list is only looked up once its view exists.
        ReplacementServerRule.waitFor(() -> again.getView().findViewById(R.id.rvChat) != null);
        View stored = again.getView().findViewById(R.id.rvChat);
        assertEquals(R.drawable.ic_msg_sent, status(find(stored, "hello")));
        assertNotNull(find(stored, "I can help you with these:"));
    }

    @Test
    public void messageThatCantBeSentIsMarkedFailed() throws Exception {
        View chat = openChat();
        String server = System.getProperty("ralbelor.server");
        // The relay can't be reached: nothing listens on that port.
        System.setProperty("ralbelor.server", "http://127.0.0.1:1");
        try {
            send("hello");
            // The icon turns to failed once sending to the unreachable address gives up.
            ReplacementServerRule.waitFor(() -> status(find(chat, "hello")) == R.drawable.ic_msg_failed);
        } finally {
            // Restored in finally, so the tests that follow reach the server even if the wait
            // fails.
            System.setProperty("ralbelor.server", server);
        }
    }

    @Test
    public void quickRepliesSendTheirValueAndCardsShow() throws Exception {
        View chat = openChat();
        send("hi");
        ReplacementServerRule.waitFor(() -> find(chat, "Shop at a store") != null);
        // The button sends its value, "stores", to which the bot answers with the stores.
        find(chat, "Shop at a store").performClick();
        ReplacementServerRule.waitFor(() -> find(chat, "Gadget Hub") != null);
        find(chat, "Gadget Hub").performClick();
        // Tapping the store answers with its products, with their prices.
        ReplacementServerRule.waitFor(() -> find(chat, "Wireless Earbuds") != null);
        assertNotNull(find(chat, "₹3999"));

        send("sf101");
        ReplacementServerRule.waitFor(() -> find(chat, "SF 101") != null);
        // The flight card is the row that holds the departure code, reached by climbing from the
        // flight number's text.
        View card = row(find(chat, "SF 101"), R.id.tvDepCode);
        assertEquals("DEL", ((TextView) card.findViewById(R.id.tvDepCode)).getText().toString());
        assertEquals("BOM", ((TextView) card.findViewById(R.id.tvArrCode)).getText().toString());

        // The card opens the flight's page.
        card.findViewById(R.id.txtAction1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = mActivity.getSupportFragmentManager().findFragmentByTag("FlightDetailFragment").getView();
        // The flight page is found by tag and read only once its content shows.
        ReplacementServerRule.waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("Saffron Air - SF 101", ((TextView) page.findViewById(R.id.txtAirlineName)).getText().toString());
    }
}
