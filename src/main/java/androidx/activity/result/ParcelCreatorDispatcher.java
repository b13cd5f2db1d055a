/*
 * Rebuilds and writes a family of parcelable types through one Parcelable.Creator whose integer
 * kind, fixed at construction, selects the type for both createFromParcel and newArray. Most kinds
 * parse a framed object in the same way. readObjectEnd gives the position where the object stops.
 * A loop reads one header int per field and dispatches on the field id held in the header's low 16
 * bits. It either reads the value with a typed ParcelFieldReader call or skips the field, and
 * checkAtEnd then closes the object. Kinds 0, 1, 2 and 5 skip that framing and read raw values or
 * hand the parcel to a constructor. The three static writers emit the field-id layouts that kinds
 * 16, 24 and 25 read back, bracketing their fields between beginObject and finishObject.
 */
package androidx.activity.result;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import k3.BaseDelegate;

import w5.ParcelFieldReader;

/**
 * One instance serves one type. For every kind value, including those handled by the default
 * branches, newArray must allocate the same element type that createFromParcel returns, or array
 * creation during unparcelling would fail with a type mismatch.
 */
public final class ParcelCreatorDispatcher implements Parcelable.Creator {
    /**
     * Final and set only by the constructor, so an instance never changes type. Any value without
     * a matching case, such as a negative number or anything above 28, is not rejected: both
     * switches fall through to their default branch, which handles zai.
     */
    public final int kind;

    public ParcelCreatorDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Writes a GetServiceRequest in the framed layout that kind 16 of createFromParcel parses. The
     * field ids used here must stay in step with the case labels there, or values would land in
     * the wrong constructor arguments. The int i is forwarded unchanged to every nested parcelable
     * and typed-array write.
     */
    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel parcel, int i) {
        // The start position returned here is the one value finishObject needs at the end. All
        // three writers open their objects with the same constant.
        int start = BaseDelegate.beginObject(parcel, 20293);
        int intA = getServiceRequest.a;
        // Each primitive gets a header with its field id and a width: 4 here, matching the single
        // writeInt that follows. Kind 16 reads id 1 back with readInt.
        BaseDelegate.writeHeader(parcel, 1, 4);
        parcel.writeInt(intA);
        BaseDelegate.writeHeader(parcel, 2, 4);
        parcel.writeInt(getServiceRequest.b);
        BaseDelegate.writeHeader(parcel, 3, 4);
        parcel.writeInt(getServiceRequest.c);
        // Strings, binders, bundles and nested parcelables go through BaseDelegate helpers that
        // take the field id. Kind 16 reads id 4 with readString and id 5 with readBinder.
        BaseDelegate.writeString(parcel, 4, getServiceRequest.d);
        BaseDelegate.writeBinder(parcel, 5, getServiceRequest.e);
        // Ids 6, 10 and 11 are typed arrays. Kind 16 reads id 6 back with Scope.CREATOR, and ids
        // 10 and 11 with Feature.CREATOR.
        BaseDelegate.writeTypedArray(parcel, 6, getServiceRequest.f, i);
        BaseDelegate.writeBundle(parcel, 7, getServiceRequest.g);
        BaseDelegate.writeParcelable(parcel, 8, getServiceRequest.h, i);
        BaseDelegate.writeTypedArray(parcel, 10, getServiceRequest.i, i);
        BaseDelegate.writeTypedArray(parcel, 11, getServiceRequest.j, i);
        boolean flagK = getServiceRequest.k;
        // A boolean is sent as the int 1 or 0 under a 4-byte header. Kind 16 reads ids 12 and 14
        // back with readBoolean.
        BaseDelegate.writeHeader(parcel, 12, 4);
        parcel.writeInt(flagK ? 1 : 0);
        int intL = getServiceRequest.l;
        BaseDelegate.writeHeader(parcel, 13, 4);
        parcel.writeInt(intL);
        boolean flagM = getServiceRequest.m;
        BaseDelegate.writeHeader(parcel, 14, 4);
        parcel.writeInt(flagM ? 1 : 0);
        BaseDelegate.writeString(parcel, 15, getServiceRequest.n);
        // Must come after the last field is written. It is passed the start position from
        // beginObject, which ties the two calls together.
        BaseDelegate.finishObject(parcel, start);
    }

    /**
     * Writes a zzaw with field ids 2 to 5, which is the layout kind 24 reads back. Id 3 is a
     * nested parcelable written with the forwarded value i, and kind 24 rebuilds it through
     * zzau.CREATOR.
     */
    public static void writeEventRecord(zzaw event, Parcel parcel, int i) {
        int start = BaseDelegate.beginObject(parcel, 20293);
        BaseDelegate.writeString(parcel, 2, event.a);
        BaseDelegate.writeParcelable(parcel, 3, event.b, i);
        BaseDelegate.writeString(parcel, 4, event.c);
        long longD = event.d;
        // The header width of 8 matches the single writeLong that follows. Kind 24 reads id 5 with
        // readLong.
        BaseDelegate.writeHeader(parcel, 5, 8);
        parcel.writeLong(longD);
        BaseDelegate.finishObject(parcel, start);
    }

    /**
     * Writes a zzlc in the layout kind 25 parses. No flags argument is needed because every field
     * written is an int, a long, a boxed number or a string, none of which is a nested parcelable.
     */
    public static void writeUserProperty(zzlc property, Parcel parcel) {
        int start = BaseDelegate.beginObject(parcel, 20293);
        int intA = property.a;
        // The header width of 4 pairs with the writeInt for id 1. Kind 25 reads this id back with
        // readInt.
        BaseDelegate.writeHeader(parcel, 1, 4);
        parcel.writeInt(intA);
        BaseDelegate.writeString(parcel, 2, property.b);
        long longC = property.c;
        // Id 3 is a plain long that is always written. Kind 25 reads it with readLong and defaults
        // it to 0 only when the field is missing.
        BaseDelegate.writeHeader(parcel, 3, 8);
        parcel.writeLong(longC);
        Long longD = property.d;
        // The boxed Long is written only when it is non-null. When it is omitted, kind 25 never
        // sees id 4, so its local stays null and the null survives the round trip without any
        // marker. For example, with d == null nothing is written for id 4, and the reader passes a
        // null Long to the zzlc constructor.
        if (longD != null) {
            BaseDelegate.writeHeader(parcel, 4, 8);
            parcel.writeLong(longD.longValue());
        }
        // Ids 6 and 7 are strings. Kind 25 reads them back with readString.
        BaseDelegate.writeString(parcel, 6, property.e);
        BaseDelegate.writeString(parcel, 7, property.f);
        Double doubleG = property.g;
        // Id 8 follows the same optional scheme as id 4. A non-null Double writes a header with
        // width 8 and then the double. A null one writes no field at all, leaving kind 25's
        // doubleValue null.
        if (doubleG != null) {
            BaseDelegate.writeHeader(parcel, 8, 8);
            parcel.writeDouble(doubleG.doubleValue());
        }
        BaseDelegate.finishObject(parcel, start);
    }

    // Each kind reads one parcelable type; fields are read by their id until the object's end.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The case order here mirrors newArray. A kind outside the listed cases does not fail: it
        // reaches the default branch and is parsed as zai.
        switch (this.kind) {
            case 0:
                // ActivityResult reads its own data from the parcel. No header or object end is
                // consumed here.
                return new ActivityResult(parcel);
            case 1: {
                // Kotlin's parameter check throws if the parcel reference is null, before anything
                // is read.
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                // The IntentSender is mandatory: checkNotNull throws when readParcelable returns
                // null. The Intent read on the next line, by contrast, may come back null and is
                // passed through as is.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(parcelable);
                IntentSender intentSender = (IntentSender) parcelable;
                // Java evaluates arguments left to right, so the read order is IntentSender,
                // Intent, then the first int and the second int. This path has no field ids, so
                // the writer must emit the values in exactly this order.
                return new IntentSenderRequest(intentSender, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 2:
                // ParcelImpl's own constructor reads from the parcel, so no framing happens here.
                return new ParcelImpl(parcel);
            case 3: {
                // end is the position where this object's fields stop. Every loop iteration
                // compares dataPosition against it, and checkAtEnd receives the same value
                // afterwards.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                // Any field missing from the parcel keeps these defaults: null for references and
                // 0 for numbers.
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uri = null;
                String stringField7 = null;
                String stringField9 = null;
                ArrayList scopes = null;
                String stringField11 = null;
                String stringField12 = null;
                long longField8 = 0;
                int intField1 = 0;
                // Each pass consumes one header, and the typed read or skipField moves past that
                // field's payload. The loop therefore stops once the position reaches end.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header, and those bits are
                    // compared as the field id. Ids 9 and 10 appear as the char literals '\t' and
                    // '\n', which have those values.
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 6:
                            // The nested Uri is rebuilt through Uri.CREATOR. If id 6 is absent,
                            // uri stays null.
                            uri = (Uri) ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 8:
                            longField8 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case '\t':
                            stringField9 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case '\n': {
                            Parcelable.Creator<Scope> creator = Scope.CREATOR;
                            int size = ParcelFieldReader.readSize(parcel, header);
                            // The start of the payload must be recorded before
                            // createTypedArrayList moves the position, because the jump below adds
                            // size to it.
                            int dataPosition = parcel.dataPosition();
                            // A size of zero means no list was stored, so scopes stays null.
                            // Otherwise the list is built and the position is forced to the
                            // field's end, so bytes left unread by the creator cannot shift the
                            // next header. For example, a payload starting at 200 with size 48
                            // resumes reading at 248.
                            if (size == 0) {
                                scopes = null;
                            } else {
                                scopes = parcel.createTypedArrayList(creator);
                                parcel.setDataPosition(size + dataPosition);
                            }
                            break;
                        }
                        case 11:
                            stringField11 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelFieldReader.readString(parcel, header);
                            break;
                        // An id without a case is skipped rather than rejected, so extra fields do
                        // not break parsing.
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                // Must follow the loop, and it uses the same end value that readObjectEnd
                // returned.
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments follow field-id order 1 through 12, with id 8 being the long.
                return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
            case 4: {
                // Only id 1 carries data here. If it is absent, CloudMessage is built with a null
                // Intent.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast takes the id from the low 16 bits. Every id other than 1 is
                    // skipped.
                    if (((char) header) == 1) {
                        intent = (Intent) ParcelFieldReader.readParcelable(parcel, header, Intent.CREATOR);
                    } else {
                        ParcelFieldReader.skipField(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new CloudMessage(intent);
            }
            case 5: {
                // Unlike the framed kinds, this reads one strong binder directly from the current
                // position, with no header, no end position and no end check.
                IBinder strongBinder = parcel.readStrongBinder();
                return new zzd(strongBinder);
            }
            case 6: {
                // Scope uses two fields: id 1 is an int and id 2 is a string. Each keeps its
                // default (0 or null) when missing.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String scopeString = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopeString = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new Scope(intField1, scopeString);
            }
            case 7: {
                // Status has ids 1 to 4. The nested PendingIntent and ConnectionResult are rebuilt
                // through their own CREATOR fields and stay null if absent.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String message = null;
                PendingIntent pendingIntent = null;
                ConnectionResult connectionResult = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            message = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            connectionResult = (ConnectionResult) ParcelFieldReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor takes the fields in id order 1 to 4.
                return new Status(intField1, message, pendingIntent, connectionResult);
            }
            case 8: {
                // TelemetryData has an int at id 1 and a typed list of MethodInvocation at id 2.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                ArrayList invocations = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // The inverted test sends id 2 to the final else, which reads the list. Every
                    // id other than 1 and 2 is skipped.
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        Parcelable.Creator<MethodInvocation> creator = MethodInvocation.CREATOR;
                        // This follows the same zero-size-means-null rule and end-of-field
                        // repositioning as the Scope list in kind 3.
                        int size = ParcelFieldReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            invocations = null;
                        } else {
                            invocations = parcel.createTypedArrayList(creator);
                            parcel.setDataPosition(size + dataPosition);
                        }
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new TelemetryData(intField1, invocations);
            }
            case 9: {
                // MethodInvocation has nine fields: ids 1 to 3 are ints, ids 4 and 5 are longs,
                // ids 6 and 7 are strings, and ids 8 and 9 are ints.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                long longField4 = 0;
                long longField5 = 0;
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                String stringField6 = null;
                String stringField7 = null;
                int intField8 = 0;
                // Id 9 defaults to -1 rather than 0, so a parcel without it still yields -1 in the
                // MethodInvocation.
                int intField9 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            intField3 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 4:
                            longField4 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 5:
                            longField5 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 6:
                            stringField6 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 8:
                            intField8 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case '\t':
                            intField9 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments are passed in id order 1 to 9.
                return new MethodInvocation(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
            }
            case 10: {
                // zat has an int at id 1, an Account at id 2, an int at id 3 and a
                // GoogleSignInAccount at id 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField3 = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // The nested inverted tests still dispatch each id to exactly one reader: 1
                    // and 3 to ints, 2 to the Account, 4 to the nested GoogleSignInAccount.
                    // Anything else is skipped.
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                ParcelFieldReader.skipField(parcel, header);
                            } else {
                                // The nested account is rebuilt through
                                // GoogleSignInAccount.CREATOR and stays null when id 4 is missing.
                                googleSignInAccount = (GoogleSignInAccount) ParcelFieldReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            }
                        } else {
                            intField3 = ParcelFieldReader.readInt(parcel, header);
                        }
                    } else {
                        account = (Account) ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor order matches the ids 1, 2, 3, 4.
                return new zat(intField1, account, intField3, googleSignInAccount);
            }
            case 11: {
                // zav has ids 1 to 5: an int, a binder, a nested ConnectionResult and two
                // booleans.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                boolean boolField4 = false;
                boolean boolField5 = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    } else if (fieldId == 3) {
                        connectionResult = (ConnectionResult) ParcelFieldReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    } else if (fieldId != 4) {
                        if (fieldId != 5) {
                            ParcelFieldReader.skipField(parcel, header);
                        } else {
                            boolField5 = ParcelFieldReader.readBoolean(parcel, header);
                        }
                    } else {
                        boolField4 = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The booleans are passed in id order, 4 before 5.
                return new zav(intField1, binder, connectionResult, boolField4, boolField5);
            }
            case 12: {
                // zax has three ints at ids 1 to 3 and a Scope array at id 4, which stays null if
                // absent.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                Scope[] scopes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        intField2 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        intField3 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // readTypedArray builds the array through Scope.CREATOR, and the result is
                        // cast to Scope[].
                        scopes = (Scope[]) ParcelFieldReader.readTypedArray(parcel, header, Scope.CREATOR);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new zax(intField1, intField2, intField3, scopes);
            }
            case 13: {
                // RootTelemetryConfiguration has an int at id 1, booleans at ids 2 and 3, and ints
                // at ids 4 and 5, all defaulting to 0 or false.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                boolean boolField2 = false;
                boolean boolField3 = false;
                int intField4 = 0;
                int intField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        boolField2 = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId == 4) {
                        intField4 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intField5 = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments are passed in id order 1 to 5.
                return new RootTelemetryConfiguration(intField1, boolField2, boolField3, intField4, intField5);
            }
            case 14: {
                // This kind reads a Bundle at id 1, a Feature array at id 2, an int at id 3 and a
                // nested ConnectionTelemetryConfiguration at id 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                Bundle bundle = null;
                Feature[] features = null;
                int intField3 = 0;
                ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        bundle = ParcelFieldReader.readBundle(parcel, header);
                    } else if (fieldId == 2) {
                        features = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                    } else if (fieldId == 3) {
                        intField3 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // The nested configuration is parsed through
                        // ConnectionTelemetryConfiguration.CREATOR, whose own fields kind 15 of
                        // this class describes.
                        connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) ParcelFieldReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // zzk is built with its no-argument constructor and then filled field by field,
                // instead of receiving everything through a constructor as the other kinds do.
                zzk result = new zzk();
                result.a = bundle;
                result.b = features;
                result.c = intField3;
                result.d = connectionTelemetryConfiguration;
                return result;
            }
            case 15: {
                // ConnectionTelemetryConfiguration holds a nested RootTelemetryConfiguration at id
                // 1, booleans at ids 2 and 3, int arrays at ids 4 and 6, and an int at id 5.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int[] intArrayField4 = null;
                int[] intArrayField6 = null;
                RootTelemetryConfiguration rootTelemetryConfiguration = null;
                boolean boolField2 = false;
                boolean boolField3 = false;
                int intField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            rootTelemetryConfiguration = (RootTelemetryConfiguration) ParcelFieldReader.readParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            boolField2 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 4: {
                            // For the int array, a zero size leaves it null. Otherwise
                            // createIntArray reads it and the position jumps to the payload start
                            // plus size, so the next header is read at the field's boundary.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                intArrayField4 = null;
                            } else {
                                intArrayField4 = parcel.createIntArray();
                                parcel.setDataPosition(size + dataPosition);
                            }
                            break;
                        }
                        case 5:
                            intField5 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 6: {
                            // Id 6 uses the same zero-size and repositioning rule as id 4.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                intArrayField6 = null;
                            } else {
                                intArrayField6 = parcel.createIntArray();
                                parcel.setDataPosition(size + dataPosition);
                            }
                            break;
                        }
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor order is 1, 2, 3, 4, 5, 6. Either int array may be null.
                return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, boolField2, boolField3, intArrayField4, intField5, intArrayField6);
            }
            case 16: {
                // This reads back the ids written by writeGetServiceRequest above. Id 9 has no
                // case and would be skipped by the default branch.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                // Unlike the other kinds, missing fields fall back to the static arrays
                // GetServiceRequest.o and GetServiceRequest.p and a fresh empty Bundle, not to
                // null.
                Scope[] scopes = GetServiceRequest.o;
                Bundle bundle = new Bundle();
                Feature[] featuresField10 = GetServiceRequest.p;
                // Both Feature locals start as the same p array. When ids 10 and 11 are both
                // missing, the constructor therefore receives one array reference in two
                // arguments.
                Feature[] featuresField11 = featuresField10;
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                boolean boolField12 = false;
                int intField13 = 0;
                boolean boolField14 = false;
                String stringField4 = null;
                IBinder binder = null;
                Account account = null;
                String stringField15 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            intField3 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 5:
                            binder = ParcelFieldReader.readBinder(parcel, header);
                            break;
                        case 6:
                            // If the writer sent id 6, the parsed Scope array replaces the static
                            // default.
                            scopes = (Scope[]) ParcelFieldReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = ParcelFieldReader.readBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            featuresField10 = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            featuresField11 = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            boolField12 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            intField13 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 14:
                            boolField14 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            stringField15 = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments are passed in id order 1 to 15, without id 9.
                return new GetServiceRequest(intField1, intField2, intField3, stringField4, binder, scopes, bundle, account, featuresField10, featuresField11, boolField12, intField13, boolField14, stringField15);
            }
            case 17: {
                // ConnectionResult has ints at ids 1 and 2, a PendingIntent at id 3 and a string
                // at id 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                int intField2 = 0;
                PendingIntent pendingIntent = null;
                String message = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor takes ids 1 to 4 in order. The PendingIntent and the message may
                // be null.
                return new ConnectionResult(intField1, intField2, pendingIntent, message);
            }
            case 18: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String name = null;
                // Id 3 defaults to -1 rather than 0 when absent, so a Feature parcelled without it
                // reports -1.
                long longField3 = -1;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        name = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        intField2 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        longField3 = ParcelFieldReader.readLong(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // Feature's constructor takes the name from id 1 first, then ids 2 and 3.
                return new Feature(name, intField2, longField3);
            }
            case 19: {
                // zzo has a string at id 1, booleans at ids 2, 3, 5 and 6, and a binder at id 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                boolean boolField2 = false;
                boolean boolField3 = false;
                boolean boolField6 = false;
                boolean boolField5 = false;
                String stringField1 = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 2:
                            boolField2 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            binder = ParcelFieldReader.readBinder(parcel, header);
                            break;
                        case 5:
                            boolField5 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            boolField6 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments go in id order 1 to 6, even though the locals for ids 5 and 6 are
                // declared in the reverse order.
                return new zzo(stringField1, boolField2, boolField3, binder, boolField5, boolField6);
            }
            case 20: {
                // zzq has a boolean at id 1, a string at id 2 and ints at ids 3 and 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                boolean boolField1 = false;
                int intField3 = 0;
                int intField4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        boolField1 = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        stringField2 = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        intField3 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intField4 = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor order is ids 2, 3, 4 and then 1. The boolean from id 1 is passed
                // last, so keep that mapping when changing the fields.
                return new zzq(stringField2, intField3, intField4, boolField1);
            }
            case 21: {
                // zzs has a string at id 1, a binder at id 2 and booleans at ids 3 and 4.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                IBinder binder = null;
                String stringField1 = null;
                boolean boolField3 = false;
                boolean boolField4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    } else if (fieldId == 3) {
                        boolField3 = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        boolField4 = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments follow id order 1 to 4.
                return new zzs(stringField1, binder, boolField3, boolField4);
            }
            case 22: {
                // zzac has no id-1 case, so an id 1 would be skipped. Ids 8, 10 and 12 are nested
                // zzaw values, and id 4 is a nested zzlc. All four are parsed through their own
                // CREATOR fields.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                long longField5 = 0;
                long longField9 = 0;
                long longField11 = 0;
                zzlc property = null;
                zzaw eventField10 = null;
                zzaw eventField12 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField7 = null;
                zzaw eventField8 = null;
                boolean boolField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 4:
                            property = (zzlc) ParcelFieldReader.readParcelable(parcel, header, zzlc.CREATOR);
                            break;
                        case 5:
                            longField5 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 6:
                            boolField6 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 8:
                            eventField8 = (zzaw) ParcelFieldReader.readParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        case '\t':
                            longField9 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case '\n':
                            eventField10 = (zzaw) ParcelFieldReader.readParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        case 11:
                            longField11 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        // The char literal '\f' has the value 12, so this branch handles id 12.
                        case '\f':
                            eventField12 = (zzaw) ParcelFieldReader.readParcelable(parcel, header, zzaw.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments follow id order 2 to 12. The three zzaw values and the zzlc stay
                // null when their ids are missing.
                return new zzac(stringField2, stringField3, property, longField5, boolField6, stringField7, eventField8, longField9, eventField10, longField11, eventField12);
            }
            case 23: {
                // zzau carries only a Bundle at id 2. Any other id is skipped, and a missing id 2
                // leaves the bundle null.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) == 2) {
                        bundle = ParcelFieldReader.readBundle(parcel, header);
                    } else {
                        ParcelFieldReader.skipField(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new zzau(bundle);
            }
            case 24: {
                // This reads the layout writeEventRecord writes: strings at ids 2 and 4, a nested
                // zzau at id 3, and a long at id 5.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                zzau params = null;
                String stringField4 = null;
                long longField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        stringField2 = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        params = (zzau) ParcelFieldReader.readParcelable(parcel, header, zzau.CREATOR);
                    } else if (fieldId == 4) {
                        stringField4 = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        longField5 = ParcelFieldReader.readLong(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The arguments are passed in id order 2 to 5.
                return new zzaw(stringField2, params, stringField4, longField5);
            }
            case 25: {
                // This reads the layout writeUserProperty writes. Ids 4, 5 and 8 are boxed
                // numbers, so their absence can be told apart from a zero value.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                String stringField6 = null;
                String stringField7 = null;
                Double doubleValue = null;
                Float floatValue = null;
                Long longValue = null;
                long longField3 = 0;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            longField3 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 4: {
                            // A zero size leaves the Long null. Otherwise checkSize is given the
                            // declared size and the 8-byte width of a long before readLong.
                            // Because writeUserProperty omits id 4 entirely for a null value, this
                            // branch only runs when a value was written.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            if (size == 0) {
                                longValue = null;
                            } else {
                                ParcelFieldReader.checkSize(parcel, size, 8);
                                longValue = Long.valueOf(parcel.readLong());
                            }
                            break;
                        }
                        case 5: {
                            // For id 5, the float variant passes a width of 4 to checkSize, and a
                            // zero size yields a null Float.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            if (size == 0) {
                                floatValue = null;
                            } else {
                                ParcelFieldReader.checkSize(parcel, size, 4);
                                floatValue = Float.valueOf(parcel.readFloat());
                            }
                            break;
                        }
                        case 6:
                            stringField6 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 8: {
                            // For id 8, the double variant passes a width of 8 to checkSize and
                            // pairs with the optional id 8 written by writeUserProperty.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            if (size == 0) {
                                doubleValue = null;
                            } else {
                                ParcelFieldReader.checkSize(parcel, size, 8);
                                doubleValue = Double.valueOf(parcel.readDouble());
                            }
                            break;
                        }
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor takes ids 1 to 8 in order. Any of the three boxed values may be
                // null.
                return new zzlc(intField1, stringField2, longField3, longValue, floatValue, stringField6, stringField7, doubleValue);
            }
            case 26: {
                // This kind reads ids 2 to 27, with no case for ids 17 and 20. Those ids would
                // reach the default branch and be skipped.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                // Several defaults differ from zero or null: ids 25 and 26 default to the empty
                // string, ids 9 and 16 to true, and id 11 to the long value -2147483648.
                String stringField25 = "";
                String stringField26 = "";
                long longField6 = 0;
                long longField7 = 0;
                long longField13 = 0;
                long longField14 = 0;
                long longField22 = 0;
                long longField11 = -2147483648L;
                int intField15 = 0;
                Boolean boolObjectField21 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                String stringField8 = null;
                String stringField12 = null;
                String stringField19 = null;
                String stringField24 = null;
                String stringField27 = null;
                ArrayList<String> stringList = null;
                boolean boolField9 = true;
                boolean boolField16 = true;
                boolean boolField10 = false;
                boolean boolField18 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 6:
                            longField6 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 7:
                            longField7 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 8:
                            stringField8 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 9:
                            boolField9 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            boolField10 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            longField11 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 13:
                            longField13 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 14:
                            longField14 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 15:
                            intField15 = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 16:
                            boolField16 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            boolField18 = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 19:
                            stringField19 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 21: {
                            // Id 21 is a nullable Boolean. A zero size gives null. Otherwise a
                            // 4-byte int is read and any non-zero value becomes true; for example,
                            // 2 reads as TRUE and 0 as FALSE.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            if (size == 0) {
                                boolObjectField21 = null;
                            } else {
                                ParcelFieldReader.checkSize(parcel, size, 4);
                                boolObjectField21 = Boolean.valueOf(parcel.readInt() != 0);
                            }
                            break;
                        }
                        case 22:
                            longField22 = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 23: {
                            // The string list at id 23 follows the same rule as the other lists: a
                            // zero size gives null, and otherwise the position jumps to the
                            // payload start plus size.
                            int size = ParcelFieldReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                stringList = null;
                            } else {
                                stringList = parcel.createStringArrayList();
                                parcel.setDataPosition(size + dataPosition);
                            }
                            break;
                        }
                        case 24:
                            stringField24 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 25:
                            stringField25 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 26:
                            stringField26 = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 27:
                            stringField27 = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The type is fully qualified because the short name zzq already refers to the
                // imported com.google.android.gms.common type used by kind 20. The arguments
                // follow id order.
                return new com.google.android.gms.measurement.internal.zzq(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, boolField9, boolField10, longField11, stringField12, longField13, longField14, intField15, boolField16, boolField18, stringField19, boolObjectField21, longField22, stringList, stringField24, stringField25, stringField26, stringField27);
            }
            case 27: {
                // zaa has ints at ids 1 and 2 and an Intent at id 3, which is null when absent.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                int intField2 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        intField2 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intent = (Intent) ParcelFieldReader.readParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The constructor order is ids 1, 2, 3.
                return new zaa(intField1, intField2, intent);
            }
            case 28: {
                // zag has a string list at id 1 and a string at id 2.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                ArrayList<String> stringList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // A zero-size list is left null. Otherwise the position is moved to the
                        // payload start plus size, so the next header is read at the field's
                        // boundary.
                        int size = ParcelFieldReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            stringList = null;
                        } else {
                            stringList = parcel.createStringArrayList();
                            parcel.setDataPosition(size + dataPosition);
                        }
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        stringField2 = ParcelFieldReader.readString(parcel, header);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                // The string from id 2 is passed first and the list from id 1 second.
                return new zag(stringField2, stringList);
            }
            default: {
                // Every kind without its own case ends here, including negative values and values
                // above 28. Such a kind builds a zai from an int at id 1 and a nested zat at id 2,
                // parsed through zat.CREATOR.
                int end = ParcelFieldReader.readObjectEnd(parcel);
                zat account = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        account = (zat) ParcelFieldReader.readParcelable(parcel, header, zat.CREATOR);
                    }
                }
                ParcelFieldReader.checkAtEnd(parcel, end);
                return new zai(intField1, account);
            }
        }
    }

    /**
     * Allocates an array of the same type createFromParcel returns for this kind. i is the
     * requested length, every element starts null, and a negative i makes the array creation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The cases must track createFromParcel one for one. Kinds 20 and 26 are different zzq
        // types: the short name here refers to the imported com.google.android.gms.common one.
        switch (this.kind) {
            case 0:
                return new ActivityResult[i];
            case 1:
                return new IntentSenderRequest[i];
            case 2:
                return new ParcelImpl[i];
            case 3:
                return new GoogleSignInAccount[i];
            case 4:
                return new CloudMessage[i];
            case 5:
                return new zzd[i];
            case 6:
                return new Scope[i];
            case 7:
                return new Status[i];
            case 8:
                return new TelemetryData[i];
            case 9:
                return new MethodInvocation[i];
            case 10:
                return new zat[i];
            case 11:
                return new zav[i];
            case 12:
                return new zax[i];
            case 13:
                return new RootTelemetryConfiguration[i];
            case 14:
                return new zzk[i];
            case 15:
                return new ConnectionTelemetryConfiguration[i];
            case 16:
                return new GetServiceRequest[i];
            case 17:
                return new ConnectionResult[i];
            case 18:
                return new Feature[i];
            case 19:
                return new zzo[i];
            case 20:
                return new zzq[i];
            case 21:
                return new zzs[i];
            case 22:
                return new zzac[i];
            case 23:
                return new zzau[i];
            case 24:
                return new zzaw[i];
            case 25:
                return new zzlc[i];
            case 26:
                // Kind 26 uses the fully qualified measurement zzq, matching the type built by
                // kind 26 in createFromParcel.
                return new com.google.android.gms.measurement.internal.zzq[i];
            case 27:
                return new zaa[i];
            case 28:
                return new zag[i];
            default:
                // This branch pairs with the default branch of createFromParcel, so any kind
                // outside 0 to 28 produces zai arrays.
                return new zai[i];
        }
    }
}
