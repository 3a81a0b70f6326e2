/*
 * Covers the mechanic job application: drawer position 2 opening Loker, Loker's required-field
 * check, and Spesifikasi's choices being posted to the backend. The main test checks the whole
 * application record the backend stored, which pins down how the choices are encoded into the
 * fields no1 to no4. The other two tests check that blank input or a dead server opens no further
 * screen.
 */
package zalletia.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class LokerTest extends AppTest {

    @Test
    public void mechanicAppliesThroughLokerAndSpesifikasi() {
        drawerItem(start(FormOrder.class), 2);
        Loker loker = follow(Loker.class);
        type(loker, R.id.nama, "Joko");
        type(loker, R.id.alamat, "Wonosobo");
        type(loker, R.id.ktp, "3307010101010001");
        click(loker, R.id.next);

        Spesifikasi spec = follow(Spesifikasi.class);
        // The second child of the jenis group is expected to post as "Diesel".
        click(((ViewGroup) spec.findViewById(R.id.jenis)).getChildAt(1));
        type(spec, R.id.no1, "Avanza");
        type(spec, R.id.no2, "Xenia");
        click(((ViewGroup) spec.findViewById(R.id.service)).getChildAt(0));
        click(spec, R.id.ac);
        click(spec, R.id.next);
        assertEquals("Lamaran anda sudah kami terima", toast());
        opened(FormOrder.class);

        Map<String, String> application = backend.applications.get(0);
        assertEquals("Diesel", application.get("no1"));
        // Each typed entry is followed by a comma, so two entries give "first,second,".
        assertEquals("Avanza,Xenia,", application.get("no2"));
        assertEquals("Service Berkala", application.get("no3"));
        // Expected as three comma-terminated slots with AC in the second and the other two empty,
        // since only the AC option was clicked.
        assertEquals(",AC,,", application.get("no4"));
        assertEquals("3307010101010001", application.get("id"));
        assertEquals("Joko", application.get("nama"));
        assertEquals("Wonosobo", application.get("alamat"));
    }

    @Test
    public void lokerRejectsEmptyFields() {
        Loker loker = start(Loker.class);
        type(loker, R.id.nama, "Joko");
        click(loker, R.id.next);
        assertEquals("Data tidak boleh kosong", toast());
        // Failing validation must not open Spesifikasi.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void spesifikasiNeedsBothChoicesAndTheServer() {
        Spesifikasi spec = start(Spesifikasi.class);
        click(spec, R.id.next);
        assertEquals("Please fill all fileds first.", toast());

        click(((ViewGroup) spec.findViewById(R.id.jenis)).getChildAt(0));
        click(((ViewGroup) spec.findViewById(R.id.service)).getChildAt(0));
        // Both required choices are made before the server goes down, so the failure comes from
        // the request and not from validation.
        serverDown();
        click(spec, R.id.next);
        assertEquals("Error Connection Internet", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
