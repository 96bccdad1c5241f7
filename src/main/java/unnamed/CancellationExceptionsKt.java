/*
 * Builds java.util.concurrent.CancellationException objects with a cause attached through
 * initCause, using either a given message or the cause's own toString as the message. Both
 * builders are private and static, so only code inside this class can call them.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class CancellationExceptionsKt {
   @ExperimentalStdlibApi
   @InlineOnly
   @SinceKotlin(
      version = "1.4"
   )
   private static final CancellationException newCancellationException(String message, Throwable cause) {
      // The message-only constructor leaves the cause unset, which is what lets initCause on the
      // next line succeed instead of throwing IllegalStateException.
      CancellationException exception = new CancellationException(message);
      exception.initCause(cause);
      return exception;
   }

   @ExperimentalStdlibApi
   @SinceKotlin(
      version = "1.4"
   )
   @InlineOnly
   private static final CancellationException cancellationExceptionFromCause(Throwable cause) {
      // A null cause gives a null message, and initCause(null) then records that there is no
      // cause.
      CancellationException exception = new CancellationException(cause != null ? cause.toString() : null);
      exception.initCause(cause);
      return exception;
   }

   // Empty holder that only carries the annotations.
   @ExperimentalStdlibApi
   @SinceKotlin(
      version = "1.4"
   )
   public static void annotationsHolder() {}
}
