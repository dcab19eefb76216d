package SylaNex;

import java.io.IOException;
import java.io.InputStream;

/**
 * Splits the source into parts separated by a delimiter. The read methods skip a delimiter's bytes
 * and return -2 when they reach one, and return -1 once the source and the buffer are both used
 * up.
 */
class DelimitedInputStream extends InputStream {
    private InputStream source;
    /**
     * True while the source may still return data; set false once source.read returns -1.
     */
    private boolean sourceHasMore = true;
    private byte[] delimiter;
    private int bufferSize = 20000;
    private int totalRead = 0;
    
    private int position = 0;
    /**
     * Any value past the filled region means no match is pending, because position never reaches
     * it.
     */
    private int matchStart = bufferSize + 1;
    private int searchLimit = 0;
    private int bufferEnd = 0;
    
    private byte[] buffer = new byte[bufferSize];
    IOException ioError = null;
    private boolean delimiterFound = false;
    
    private boolean strictBoundary = false;
    
    DelimitedInputStream(InputStream source, byte[] delimiter) {
    	this.source = source;
    	this.delimiter = delimiter;
    }
    
    // Finds the next delimiter match in the buffered bytes.
    private void findDelimiter() {
        // Sets the search limit without checking boundary characters.
        searchLimit = bufferEnd - delimiter.length + 1;

        // searchLimit is the first start position where a whole delimiter no longer fits. With
        // bufferEnd 100 and a 10-byte delimiter it is 91, and bytes from 91 on may be a delimiter
        // split across refills. The scan starts at position because earlier bytes are already
        // consumed.
        int match = position;
        while(true) {
        	// Advance the search to get a raw match.
        	match = ByteArrayBuilder.indexOf(buffer, delimiter, match, bufferEnd);
	        
	        // Do we need to ensure strict boundary checks?
	        if(strictBoundary && match != -1) {
	        	// Accept the match only if it is followed by a dash, CR, LF, space or tab, or by
	        	// no byte read yet.
	        	if(bufferEnd > (match + delimiter.length)) {
	        		byte nextByte = buffer[match + delimiter.length];
	        		if(nextByte == 45 || nextByte == 13 || nextByte == 10 || nextByte == 32 || nextByte == 9)
	        			break;
	        		
	        		// search on to find the next match.
	        		match = match + delimiter.length;
	        		continue;
	        	}
	        }

	        break;
        }
        	
        // With no match, matchStart lies past bufferEnd, so position == matchStart cannot hold
        // until a later search finds one.
        matchStart = (match != -1 ? match : bufferEnd + 1);
    }
    
    /**
     * Whether a delimiter match must be followed by a dash, CR, LF, space or tab to count.
     */
    public void setStrictBoundary(boolean strict) {
    	this.strictBoundary = strict;
    }
    
    // Configures a new boundary on the stream, resetting searches.
    void setDelimiter(byte[] delimiter) {
    	// A new delimiter clears the found flag. If fewer unread bytes remain than the delimiter's
    	// length, the buffer is refilled first.
    	this.delimiterFound = false;
    	this.delimiter = delimiter;
    	if((position + delimiter.length) > bufferEnd)
    		fill();
    	
    	findDelimiter();
    }
    
    // Replaces used portion of local buffer and refreshes markers.
    private void fill() {
    	// Relocate remaining bytes in this buffer to the start for room for more.
    	int bytesLeft = bufferEnd - position;
    	// System.arraycopy handles overlapping ranges within one array, so unread bytes can move
    	// to index 0 in place.
    	System.arraycopy(buffer, position, buffer, 0, bytesLeft);
        // Adjust states to reflect the move.
        searchLimit -= position;
        position = 0;

        try {
            // The source may return fewer bytes than asked for; only the free tail after the kept
            // bytes is filled.
            int read = source.read(buffer, bytesLeft, bufferSize - bytesLeft);
            sourceHasMore = read != -1;
            if(!sourceHasMore)
                read = 0;
            bufferEnd = bytesLeft + read;

            totalRead += read;
        } catch(IOException ie) {
            // bufferEnd stays unchanged here, and the next read call rethrows the stored error.
            this.ioError = ie;
        }
    }
    
    // Reallocates the local buffer with the given size and refills it.
    private void growBuffer(int targetSize) {
    	int bytesLeft = bufferEnd - position;
    	byte[] oldBuffer = buffer;
    	bufferSize = targetSize;

    	// Migrate over the remaining bytes, load next chunk.
    	buffer = new byte[bufferSize];
    	// Only unread bytes are carried over. searchLimit is recomputed by the findDelimiter call
    	// that follows.
    	System.arraycopy(oldBuffer, position, buffer, 0, bytesLeft);
        position = 0;

        try {
        	int read = source.read(buffer, bytesLeft, bufferSize - bytesLeft);
            sourceHasMore = read != -1;
            if(!sourceHasMore)
            	read = 0;
            bufferEnd = bytesLeft + read;

            totalRead += read;
        } catch(IOException ie) {
            this.ioError = ie;
        }
    }
    
	@Override
	public int read() throws IOException {
		if(ioError != null)
			throw ioError;
		
		// Standard EOF is at end of source.
		if(!sourceHasMore) {
			return position < bufferEnd ? buffer[position++] & 0xFF : -1;
		}
		
		// A delimiter starts at this position.
		if(position == matchStart) {
			// The delimiter bytes are consumed and -2 marks the boundary. Callers that loop while
			// the result is >= 0 stop here.
			position = position + delimiter.length;
			findDelimiter();
			delimiterFound = true;
			return -2;
		}
		
		// Got to end of current search range - it's time to refill.
		if(position >= searchLimit) {
			fill();
			findDelimiter();
			// Refilling moves unread bytes to index 0, so the read is retried against the new
			// buffer contents.
			return read();
		}
		
		return buffer[position++] & 0xFF;
	}

	@Override
	public int read(byte[] data, int offset, int length) throws IOException {
		if(ioError != null)
			throw ioError;

		// Standard EOF is at end of source.
		if(!sourceHasMore) {
			int accepted = length < (bufferEnd - position) ? length : (bufferEnd - position);
			if(accepted == 0)
				return -1;

			System.arraycopy(buffer, position, data, offset, accepted);
			position = position + accepted;
			return accepted;
		}
		
		// A delimiter starts at this position.
		if(position == matchStart) {
			position = position + delimiter.length;
			findDelimiter();
			delimiterFound = true;
			return -2;
		}
		
		// Read up to the next delimiter.
		if((position + length) >= matchStart && matchStart < bufferEnd) {
			int accepted = matchStart - position;
			System.arraycopy(buffer, position, data, offset, accepted);
			position = matchStart;
			
			return accepted;
		}

		// The buffer cannot hold the request plus a delimiter - grow it.
		if((position + length + delimiter.length) > bufferEnd) {
			// The buffer is sized to hold the request plus one delimiter, so a delimiter at the
			// end of the request can still be seen whole.
			growBuffer(length + delimiter.length);
			findDelimiter();

			return read(data, offset, length);
		}
		
		// Got to end of current search range - it's time to refill.
		if(position + length > searchLimit) {
			fill();
			findDelimiter();

			return read(data, offset, length);
		}

		// We have it locally and it doesn't contain the boundary - direct read.
		System.arraycopy(buffer, position, data, offset, length);
		position = position + length;
		return length;
	}
	
	String readDecoded(TextCodec decoder) throws StreamException {
		byte[] localBuffer = new byte[20000];
		ByteArrayBuilder result = new ByteArrayBuilder();
		int read = -1;
		
		try {
			// read(byte[]) ends at -1 or at -2, so this collects one part up to the next
			// delimiter.
			while((read = read(localBuffer)) >= 0)
				result.append(localBuffer, 0, read);
			
			return decoder.decode(result.toByteArray());
		} catch(IOException e) {
			throw new StreamException(e);
		}
	}
	
	byte[] readPartBytes() throws StreamException {
		byte[] localBuffer = new byte[20000];
		ByteArrayBuilder result = new ByteArrayBuilder();
		int read = -1;
		
		try {
			while((read = read(localBuffer)) >= 0)
				result.append(localBuffer, 0, read);
			
			return result.toByteArray();
		} catch(IOException e) {
			throw new StreamException(e);
		}
	}
	
	long getBytesConsumed() {
		// Bytes read from the source minus those still buffered. For example, totalRead 50000,
		// bufferEnd 20000 and position 5000 give 35000.
		return totalRead - (bufferEnd-position);
	}
	
	long getBytesRead() {
		return totalRead;
	}

	/**
	 * Advances to the next delimiter, or to the end of the stream.
	 * 
	 * @throws StreamException When reading fails.
	 * 
	 * @return Whether a delimiter was found.
	 */
	boolean skipToDelimiter() throws StreamException {
		byte[] localBuffer = new byte[20000];
		int read = -1;
		
		try {
			// Keep reading until we run out or a delimiter is found.
			while((read = read(localBuffer)) >= 0) {}
		} catch(IOException e) {
			throw new StreamException(305, "Could not read file.");
		}
		
		// True only when the loop stopped on a delimiter rather than at end of stream.
		return read == -2;
	}

	@Override
	public void close() throws IOException {
		// Closing this stream also closes the wrapped source.
		source.close();
	}
}
